/*
 * Flips the ticked state of the GroupItem at the tapped position in activity.groups, then redraws
 * the list.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.attachment.GroupItem;

/**
 * 点击一行切换该群组的勾选状态
 */
final class SelGroupItemClickListener implements AdapterView.OnItemClickListener {
	final SelGroupListActivity activity;

	SelGroupItemClickListener(SelGroupListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		GroupItem group = (GroupItem) activity.groups.get(position);
		group.setSelected(!group.isSelected());
		// Without this call the row would keep showing its old tick.
		activity.groupAdapter.notifyDataSetChanged();
	}
}
