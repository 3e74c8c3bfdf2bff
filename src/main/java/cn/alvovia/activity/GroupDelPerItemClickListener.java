/*
 * Opens GroupUserInfoActivity for the tapped member of the group-removal list, marking the source
 * as group and sliding the new screen in from the right.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;

final class GroupDelPerItemClickListener implements  AdapterView.OnItemClickListener {
final GroupDelPerLoadTask loadTask;
GroupDelPerItemClickListener(GroupDelPerLoadTask groupDelPerLoadTask) {
	loadTask=	groupDelPerLoadTask;
}
	 @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 Intent intent = new Intent(loadTask.activity, GroupUserInfoActivity.class);
                 // position indexes activity.members directly, so it relies on the adapter showing
                 // members in list order without extra rows.
                 intent.putExtra("teamUserId", loadTask.activity.members.get(position).getTeamUserId());
                 intent.putExtra("source", "group");
                 loadTask.activity.startActivity(intent);
                 loadTask.activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
         }
	
}
