/*
 * Caches the three child views of one workmate selection row.
 */
package cn.alvovia.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class WorkmateSelectViewHolder
{
    WebImageView headImg;

    TextView nameText;

    CheckBox checkBox;

}
