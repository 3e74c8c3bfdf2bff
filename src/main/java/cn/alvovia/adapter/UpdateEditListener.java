/*
 * Handles the edit button of the raised group menu. With a network connection it opens the group
 * edit screen with the row's group id under groupId, or shows a toast for the group with the fixed
 * protected name. Unlike the lower menu's edit button, it never dismisses the menu.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.GroupEditActivity;
import cn.alvovia.util.CommonUtil;

final class UpdateEditListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	UpdateEditListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	@Override
	public final void onClick(View view) {
		GroupViewHolder holder = (GroupViewHolder) view
				.getTag();
		if (CommonUtil
				.isNetworkAvailable((Context) adapter.context)) {
			if (holder.nameView.getText().toString()
					.equals("\u5168\u4f53\u4eba\u5458")) {
				CommonUtil.showToast(adapter.context,
						"\u8be5\u7fa4\u7ec4\u4e0d\u80fd\u7f16\u8f91");
			} else {
				Intent intent = new Intent(adapter.context,
						GroupEditActivity.class);
				intent.putExtra("groupId",
						holder.groupId);
				adapter.context.startActivity(intent);
			}
		}
	}
}
