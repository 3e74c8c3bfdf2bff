package cn.alvovia.adapter;

import android.view.View;

/**
 * 点击后执行添加组成员任务
 * @ClassName SelectCountClickListener
 */
final class SelectCountClickListener implements View.OnClickListener {
	
	final EmployeeListAdapter owner;
	
	SelectCountClickListener(EmployeeListAdapter adapter) {
		owner = adapter;
	}
	
	public final void onClick(View view) {
		GroupMemberHolder groupMemberHolder = (GroupMemberHolder) view.getTag();
		// mode (the member's teamUserId) is parsed from idText before the task reads it;
		// non-numeric text throws NumberFormatException.
		owner.mode = Integer.parseInt(groupMemberHolder.idText.getText().toString());
		new AddGroupMemberTask(owner, owner.context,groupMemberHolder).showDefaultProgressIfConnected();
	}
}
