/*
 * Opens MessageAddActivity to write a message to the member on the group user info screen, with
 * FROM set to EMPLOYEE.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

final class AddressInfoMessageListener implements View.OnClickListener {
	AddressInfoMessageListener(GroupUserInfoActivity addressinfoactivity) {
		activity = addressinfoactivity;
	}

	final GroupUserInfoActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, MessageAddActivity.class);
		intent.putExtra("FROM", "EMPLOYEE");
		// targets is a one-element array holding teamUserId as decimal text, e.g. 42 becomes
		// {"42"}.
		intent.putExtra("targets", (new String[] {
			Integer.toString(activity.teamUserId)
		}));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
