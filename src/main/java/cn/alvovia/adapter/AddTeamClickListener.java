/*
 * Click handler for the create-team button: with a network connection it starts the owning
 * TeamListAdapter's stored intent from its context, otherwise it does nothing.
 */
package cn.alvovia.adapter;

import android.view.View;

import cn.alvovia.util.CommonUtil;

/**
 * 在创建团队标签的按钮上设置的单击事件
 * @ClassName AddTeamClickListener
 */
final class AddTeamClickListener implements View.OnClickListener {

	final TeamListAdapter owner;

	AddTeamClickListener(TeamListAdapter teamlistadapter) {
		owner = teamlistadapter;
	}
	
	public final void onClick(View view) {
		if (CommonUtil.isNetworkConnected(owner.context)) {
			owner.context.startActivity(owner.intent);
		}
	}
}
