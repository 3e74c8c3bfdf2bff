/*
 * Caches the views of one TravelListAdapter row as the row's tag. sendButton is shown only for
 * type -1 rows, and gets the TravelView tag and listener only when not queued.
 */
package cn.alvovia.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

/**
 * 行军会报列表ViewHolder
 * @ClassName TravelViewHolder
 */
final class TravelViewHolder {
	WebImageView headImage;
	TextView titleView;
	ImageView noreviewIcon;
	TextView timeView;
	TextView cityView;
	ImageView authorIcon;
	TextView authorView;
	TextView contentView;
	final TravelListAdapter owner;
	Button sendButton;

	@SuppressWarnings("all")
	TravelViewHolder(TravelListAdapter traveladapter) {
		owner = traveladapter;
	}

}
