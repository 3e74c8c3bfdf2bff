/*
 * Opens MainListInfoActivity with the MODULE_KEY extra set to 300, sliding in from the right, and
 * makes no network check before doing so.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

final class AddressInfoMainListListener implements View.OnClickListener {
	AddressInfoMainListListener(GroupUserInfoActivity addressinfoactivity) {
		activity = addressinfoactivity;
	}

	final GroupUserInfoActivity activity;

	@Override
	public final void onClick(View view) {
		
			Intent intent = new Intent(activity, MainListInfoActivity.class);
			intent.putExtra("MODULE_KEY", 300);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
