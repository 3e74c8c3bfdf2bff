/*
 * Reads the member id text from the GroupMemberHolder tagged on the clicked view and stores it in
 * the adapter's hint and, parsed, in mode. It then starts RemoveGroupMemberTask through
 * showDefaultProgressIfConnected.
 */
package cn.alvovia.adapter;

import android.view.View;

/**
 * 点击后执行移除组成员任务
 * @ClassName SelectItemClickListener
 */
final class SelectItemClickListener implements View.OnClickListener {
	
	EmployeeListAdapter owner;
	
	SelectItemClickListener(EmployeeListAdapter adapter) {
		owner = adapter;
	}
	
	public void onClick(View view) {
		GroupMemberHolder groupMemberHolder = (GroupMemberHolder) view.getTag();
		owner.hint = groupMemberHolder.idText.getText().toString();
		// Non-numeric id text throws NumberFormatException before any task is built.
		owner.mode = Integer.parseInt(owner.hint);
		new RemoveGroupMemberTask(owner, owner.context, groupMemberHolder).showDefaultProgressIfConnected();
	}
}
