/*
 * Holds one list row's views and the position it was last bound to, so click handlers can find the
 * contact behind that row.
 */
package cn.alvovia.activity;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	final PhoneAddressAdapter adapter;
	ImageView avatar;
	TextView alpha;
	TextView name;
	ImageButton function;
	TextView mobile;
	int position;
	
	public ContactViewHolder(PhoneAddressAdapter adapter) {
		this.adapter = adapter;
	}
}
