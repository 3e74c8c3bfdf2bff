/*
 * Plain field holder for the avatar, name and company views cached in each CustomerSearchAdapter
 * row.
 */
package cn.alvovia.adapter;

import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class CustomerSearchHolder {
    WebImageView avatar;
    TextView nameText;
    TextView companyText;
}
