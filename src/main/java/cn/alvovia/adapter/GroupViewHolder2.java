/*
 * Caches the name-and-count text and the checkbox of one SelectGroupAdapter row, kept as the row
 * view's tag.
 */
package cn.alvovia.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 选择组时使用的ViewHolder
 * @ClassName GroupViewHolder2
 */
final class GroupViewHolder2 {
	TextView nameAndCountView;
	CheckBox checkBox;
	final SelectGroupAdapter owner;

	@SuppressWarnings("all")
	GroupViewHolder2(SelectGroupAdapter selectgrouplistadapter) {
		owner = selectgrouplistadapter;
	}
}
