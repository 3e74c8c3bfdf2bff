package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

/**
 * Child views of one reviewer row, cached as the row's tag.
 */
final class ReviewerViewHolder
{
	WebImageView headImg;
	
	ImageView joinedIcon;

	TextView nameText;

}
