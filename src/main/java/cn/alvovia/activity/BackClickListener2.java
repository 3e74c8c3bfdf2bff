/*
 * Sends a tap on this back control to the activity's onBackPressed, so it acts exactly like the
 * system back key.
 */
package cn.alvovia.activity;

final class BackClickListener2 implements android.view.View.OnClickListener {
	
	final PersonEditActivity activity;
	
	BackClickListener2(final PersonEditActivity personEditActivity) {
		activity = personEditActivity;
	}
	
	@Override
	public final void onClick(final android.view.View v) {
		activity.onBackPressed();
	}

}
