/*
 * View holder for a group member row. The member tasks read position to drop the row from
 * employees, and the remove task parses idText as the member id.
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class GroupMemberHolder
{
    WebImageView avatar;
    TextView titleText;
    TextView nameText;
    TextView phoneText;
    ImageView identityIcon;
    TextView idText;
    ImageView deleteIcon;
    ImageView checkIcon;
    RelativeLayout itemLayout;
    ImageView moreIcon;
    RelativeLayout actionLayout;
    int position;
}
