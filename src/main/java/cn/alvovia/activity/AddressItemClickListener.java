/*
 * Opens the detail screen for an employee tapped in the address search list. The tapped position
 * selects an EmployeeEntity from the activity's results, and its team user id is passed in the
 * "teamUserId" extra.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;
import cn.alvovia.entity.EmployeeEntity;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Only its activity is used here: it supplies both the result list and the context for the
	 * launch.
	 */
	final AddressSearchWatcher addressList;

	AddressItemClickListener(final AddressSearchWatcher addressSearchWatcher) {
		this.addressList = addressSearchWatcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(addressList.activity, GroupUserInfoActivity.class);
		// position indexes activity.results, the search result list the adapter shows.
		intent.putExtra("teamUserId", ((EmployeeEntity) addressList.activity.results.get(position)).getTeamUserId());
		addressList.activity.startActivity(intent);
		// Called right after startActivity so that the opening screen slides in from the right.
		addressList.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
