/*
 * Opens a group's member screen when any group row other than the first is tapped, passing the
 * holder's group id under groupId.
 */
package cn.alvovia.adapter;

import android.content.Intent;
import android.view.View;

import cn.alvovia.activity.GroupPerActivity;

final class GroupPerClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	GroupPerClickListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	public final void onClick(View view) {
		GroupViewHolder tag = (GroupViewHolder) view.getTag();
		Intent intent = new Intent(adapter.context,
				GroupPerActivity.class);
		intent.putExtra("groupId", tag.groupId);
		adapter.context.startActivity(intent);
	}
}
