/*
 * Keeps one SelectEmployeeAdapter row's views, so getView looks them up once per inflated row and
 * then reads them back from the row's tag.
 */
package cn.alvovia.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

/**
 * 选择人员列表使用的ViewHolder
 * @ClassName EmployeeViewHolder
 */
final class EmployeeViewHolder {
	WebImageView headImage;
	TextView nameAndTitleView;
	ImageView imperialIcon;
	CheckBox checkBox;
	final SelectEmployeeAdapter owner;

	@SuppressWarnings("all")
	EmployeeViewHolder(SelectEmployeeAdapter selectemployeelistadapter) {
		owner = selectemployeelistadapter;
	}
}
