/*
 * Acts on the choice made in the add-member dialog from DialogOpenListener, starting the matching
 * screen on the owner's activity with a slide-in-from-right transition.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.alvovia.R;

final class DialogItemClickListener implements
	    android.content.DialogInterface.OnClickListener {
	final DialogOpenListener owner;
	 DialogItemClickListener(DialogOpenListener that) {
			owner = that;
		}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 // Item 0 opens the invite screen. Item 1 opens the phone contact list with function
		 // addEmployee. Any other index does nothing.
		 if (which == 0) {
			 Intent addUserIntent = new Intent();
			 addUserIntent.setClass(owner.activity, InviteInfoActivity.class);
				owner.activity.startActivity(addUserIntent);
				owner.activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
		 }else if (which == 1) {
			 Intent addUserIntent = new Intent();
			    addUserIntent.setClass(owner.activity, PhoneAddressListActivity.class);
			    addUserIntent.putExtra("function", "addEmployee");
				owner.activity.startActivity(addUserIntent);
				owner.activity.overridePendingTransition(R.anim.slide_in_right,
						R.anim.slide_out_left);
		}
	}
}
