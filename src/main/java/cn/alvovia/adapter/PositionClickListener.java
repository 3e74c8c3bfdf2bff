/*
 * Opens an address action popup for an employee row when its icon is tapped. The popup goes below
 * or above the icon depending on its height on screen, with a left offset set by screen width. The
 * row's phone text and id text are then stored in the adapter's label and hint fields.
 */
package cn.alvovia.adapter;

import android.view.View;

final class PositionClickListener implements View.OnClickListener {

	final EmployeeListAdapter adapter;

	PositionClickListener(EmployeeListAdapter employeeListAdapter) {
		adapter = employeeListAdapter;
	}

	public final void onClick(View view) {
		final GroupMemberHolder tag = (GroupMemberHolder) view
				.getTag();
		int location[] = new int[2];

		tag.deleteIcon.getLocationOnScreen(location);
		// Icons above six sevenths of the screen height get the popup below them.
		if (location[1] < 6 * (adapter.screenHeight / 7)) {
			// screen width above 480 moves the popup 510 px left, otherwise 366.
			if (adapter.screenWidth < 480 || adapter.screenWidth == 480) {
				EmployeeListAdapter.showAddressPopup(adapter, tag.position);
				adapter.addressPopup.showAsDropDown(tag.deleteIcon, -366, 0);
			} else {
				EmployeeListAdapter.showAddressPopup(adapter, tag.position);
				adapter.addressPopup.showAsDropDown(tag.deleteIcon, -510, 0);
			}
		} else if (location[1] > adapter.screenHeight / 7) {
			// The raised popup also shifts up: 190 px on screens wider than 480 px, 145 px
			// otherwise.
			if (adapter.screenWidth > 480) {
				EmployeeListAdapter.showUpAddressPopup(adapter, tag.position);
				adapter.upAddressPopup.showAsDropDown(tag.deleteIcon, -510, -190);
			} else {
				EmployeeListAdapter.showUpAddressPopup(adapter, tag.position);
				adapter.upAddressPopup.showAsDropDown(tag.deleteIcon, -366, -145);
			}
		}
		adapter.label = tag.phoneText.getText().toString();
		adapter.hint = tag.idText.getText().toString();
	}
}
