/*
 * Per-row view cache for the group list. It also carries the row's current position and group id,
 * so menu and click listeners can identify the row.
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GroupViewHolder {
	PopupWindow popup;
	int position;
	TextView nameView;
	TextView countView;
	ImageView arrowView;
	RelativeLayout rlView;
	LinearLayout llView;
	int groupId;
	GroupViewHolder() {
	}
}
