/*
 * Caches a SelGroupListAdapter row's views; position is set only when the row is inflated.
 */
package cn.alvovia.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * 选择组列表的ViewHolder
 * @ClassName SelGroupListHolder
 */
final class SelGroupListHolder {
	TextView nameView;
	TextView countView;
	CheckBox checkBox;
	int position;
}
