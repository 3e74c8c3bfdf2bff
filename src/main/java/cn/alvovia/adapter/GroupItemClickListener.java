/*
 * Shows the action menu for a group row when its right part is tapped, choosing the popup by the
 * arrow icon's height on screen. It also records the row's group id as the selected one.
 */
package cn.alvovia.adapter;

import android.util.Log;
import android.view.View;

final class GroupItemClickListener implements View.OnClickListener {
	final GroupListAdapter adapter;

	GroupItemClickListener(GroupListAdapter groupListAdapter) {
		adapter = groupListAdapter;
	}

	@Override
	public final void onClick(View view) {

		final GroupViewHolder holder = (GroupViewHolder) view
				.getTag();
		Log.e("click", new StringBuilder(String.valueOf(holder.position))
				.toString());
		int location[] = new int[2];
		holder.arrowView.getLocationOnScreen(location);
		// Arrows above six sevenths of the screen get the menu below them. For example, with
		// height 1280: 1280/7 = 182 and 6*182 = 1092, so an arrow at y 1100 gets the raised menu.
		if (location[1] < 6 * (adapter.screenHeight / 7)) {
			adapter.initPopWindow(holder);
			adapter.popup.showAsDropDown(holder.arrowView);

		} else {
			// The raised menu is pulled up 190 px on screens wider than 480 px and 145 px
			// otherwise.
			if (adapter.screenWidth > 480) {
				adapter.initUpdatePopWindow(holder);
				adapter.updatePopup.showAsDropDown(holder.arrowView,
						0, -190);
			} else {
				adapter.initUpdatePopWindow(holder);
				adapter.updatePopup.showAsDropDown(holder.arrowView, 0,
						-145);
			}
		}
		adapter.selectedGroupId = holder.groupId;
	}
}
