/*
 * Opens the member detail screen for a tapped row of the address list, reaching the activity and
 * its employees list through the AddressLoadTask it was built with.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;

final class AddressItemClickListener2 implements
		android.widget.AdapterView.OnItemClickListener {

final AddressLoadTask loadTask;
	AddressItemClickListener2(AddressLoadTask addressLoadTask) {
	loadTask=addressLoadTask;
}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(loadTask.activity, GroupUserInfoActivity.class);
		// The row position indexes employees directly, so list rows and employees must stay in the
		// same order, with no header rows.
		intent.putExtra("teamUserId", loadTask.activity.employees.get(position).getTeamUserId());
		intent.putExtra("source", "group");
		loadTask.activity.startActivity(intent);
		loadTask.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
