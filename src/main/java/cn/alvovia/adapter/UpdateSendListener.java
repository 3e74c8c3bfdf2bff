/*
 * Handles the send button of the raised group menu by opening the message compose screen with FROM
 * set to EMPLOYEE and a targets array of user ids. An ordinary group takes its members' ids. The
 * -100 id takes the ids from EmployeeService's list for the stored login and team ids. Afterwards
 * updatePopup is closed.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.MessageAddActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.service.EmployeeService;
import cn.alvovia.service.GroupService;
import cn.alvovia.util.CommonUtil;

import java.util.List;

final class UpdateSendListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	UpdateSendListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	@Override
	public final void onClick(View view) {
		GroupViewHolder holder = (GroupViewHolder) view
				.getTag();
		Intent sendIntent = new Intent(adapter.context,
				MessageAddActivity.class);
		sendIntent.putExtra("FROM", "EMPLOYEE");
		// -100 marks the group of all employees
		if (holder.groupId != -100) {
			List groupEmployee = (List) new GroupService(
					adapter.context).listGroupMembers(holder.groupId);
			// Returning here skips both the activity start and the dismissal, so the raised menu
			// stays open after the toast.
			if (groupEmployee.size() == 0) {
				CommonUtil.showToast(adapter.context,
						"\u7fa4\u7ec4\u4e2d\u6ca1\u6709\u4eba\u5458\uff0c\u8bf7\u5148\u6dfb\u52a0\u4eba\u5458");
				return;
			}
			// Converts the member list into a String array of user ids for the targets extra.
			String[] toTarget = CommonUtil
					.toUserIdArray(groupEmployee);
			sendIntent.putExtra("targets", toTarget);
		} else {
			List list = (List) new EmployeeService(adapter.context)
					.listEmployees(
							AppConfig.loginId,
							AppConfig.teamId);
			String[] toTarget = CommonUtil
					.toUserIdArray(list);
			sendIntent.putExtra("targets", toTarget);
		}
		adapter.context.startActivity(sendIntent);
		adapter.updatePopup.dismiss();
	}
}
