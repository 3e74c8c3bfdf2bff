/*
 * Handles taps on the group member list. Row 0 opens AddressActivity in search mode to add
 * members, and every other row opens that member's details.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;

	final class GroupPerItemClickListener implements AdapterView.OnItemClickListener {
final GroupPerActivity activity;
GroupPerItemClickListener(GroupPerActivity groupPerActivity) {
	activity=groupPerActivity;
}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Row 0 never reads listItems, while other rows use the raw position as the index, so
		// listItems is aligned with the rows, including the first one.
		if (position == 0) {
			Intent intent = new Intent(activity,AddressActivity.class);
			intent.putExtra("groupId", activity.groupId);
			intent.putExtra("groupName", activity.groupName);
			intent.putExtra("search", true);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		} else {
			Intent intent = new Intent(activity,GroupUserInfoActivity.class);
			intent.putExtra("teamUserId", activity.listItems.get(position).getTeamUserId());
			intent.putExtra("groupId", activity.groupId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		}
	}
	

}
