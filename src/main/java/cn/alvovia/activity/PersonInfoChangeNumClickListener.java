/*
 * Opens the change-number screen with the phone currently shown, closes the profile screen and
 * plays a right-to-left slide.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;

final class PersonInfoChangeNumClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	PersonInfoChangeNumClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChangeNumActivity.class);
		intent.putExtra("phone", activity.phoneText.getText().toString());
		activity.startActivity(intent);
		activity.finish();
		// The transition is overridden right after finish so it applies to this screen switch.
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
