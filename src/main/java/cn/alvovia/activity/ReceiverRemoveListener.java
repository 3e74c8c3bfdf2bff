/*
 * Removes one chosen group from the receiver picker. It drops the group's row view from the
 * selected layout and the item from selectedGroups, and hides the section title once no groups
 * remain.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.attachment.GroupItem;

final class ReceiverRemoveListener implements android.view.View.OnClickListener {
	
	final PSelectReciverActivity activity;

	private final android.view.View view;
	private final GroupItem item;

	ReceiverRemoveListener(final PSelectReciverActivity activity,
			final android.view.View view, final GroupItem item) {
		this.activity = activity;
		this.view = view;
		this.item = item;
	}

	@Override
	public final void onClick(final android.view.View v) {
		activity.selectedGroupLayout.removeView(view);
		// List.remove matches by equals and removes at most one entry for each tap.
		activity.selectedGroups.remove(item);
		if (activity.selectedGroups.size() == 0) {
			activity.selectedGroupTitle.setVisibility(View.GONE);
		}
	}
}
