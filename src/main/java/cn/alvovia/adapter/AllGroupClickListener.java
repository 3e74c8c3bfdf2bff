/*
 * Opens the all-group screen when the first row of the group list is tapped, starting the activity
 * from the adapter's context.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.AllGroupPerActivity;

final class AllGroupClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	AllGroupClickListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(adapter.context,
				AllGroupPerActivity.class);
		adapter.context.startActivity(intent);
	}
}
