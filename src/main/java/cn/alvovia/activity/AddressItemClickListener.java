package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;
import cn.alvovia.entity.EmployeeEntity;

final class AddressItemClickListener implements AdapterView.OnItemClickListener {
	final AddressSearchWatcher addressList;

	AddressItemClickListener(final AddressSearchWatcher addressSearchWatcher) {
		this.addressList = addressSearchWatcher;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(addressList.activity, AddressInfoActivity.class);
		// position indexes activity.employees directly, so the adapter must show the same
		// employees in the same order.
		intent.putExtra("teamUserId", ((EmployeeEntity) addressList.activity.employees.get(position)).getTeamUserId());
		addressList.activity.startActivity(intent);
		addressList.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
