/*
 * Switches the travel list to the category picked in the menu popup. The clicked view's tag
 * becomes the category, firstLoad is set again, a TravelListHelper reloads from page one, the
 * title takes the item's MENUNAME, and the popup is closed.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class TravelMenuItemClickListener implements AdapterView.OnItemClickListener {
	TravelMenuItemClickListener(TravelListActivity travellistactivity, List list) {
		activity = travellistactivity;
		items = list;
	}

	final TravelListActivity activity;

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i,
			long l) {
		activity.category = view.getTag().toString();
		activity.firstLoad = true;
		(new TravelListHelper(activity, activity.activity)).showDefaultProgress();
		activity.titleView.setText(((String)((Map)items.get(i)).get("MENUNAME")).toString());
		activity.titleView.setBackgroundDrawable(null);
		if (activity.menuPopup != null) {
			activity.menuPopup.dismiss();
			activity.menuPopup = null;
		}
	}

	/**
	 * Menu rows as maps; the clicked position picks the row whose MENUNAME becomes the title.
	 */
	private final List items;
}
