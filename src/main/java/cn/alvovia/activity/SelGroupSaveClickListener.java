/*
 * Save button of the group selection screen: starts SelGroupSaveTask, which sends the changed
 * groups.
 */
package cn.alvovia.activity;

import android.view.View;

final class SelGroupSaveClickListener implements View.OnClickListener {
	final SelGroupListActivity activity;

	SelGroupSaveClickListener(SelGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		new SelGroupSaveTask(activity, activity.context).showDefaultProgressIfConnected();
	}
}
