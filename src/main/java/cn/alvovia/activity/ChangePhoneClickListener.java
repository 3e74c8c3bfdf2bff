/*
 * Opens the phone change screen, passing the current phone text as the "phone" extra under request
 * code 100. It then finishes the person edit screen and plays a slide-in-from-right transition.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;

final class ChangePhoneClickListener implements View.OnClickListener {
	
	final PersonEditActivity activity;
	
	ChangePhoneClickListener(final PersonEditActivity personEditActivity) {
		activity = personEditActivity;
	}
	
	@Override
	public final void onClick(final android.view.View v) {
		final android.content.Intent intent = new android.content.Intent(
				activity, cn.alvovia.activity.ChangeNumActivity.class);
		intent.putExtra("phone", activity.phoneText.getText().toString());
		activity.startActivityForResult(intent, 100);
		activity.finish();
		activity.overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_left);
	}
}
