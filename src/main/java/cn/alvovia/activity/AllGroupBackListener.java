/*
 * Click handler that takes the all-members screen back, just as the system back key does, through
 * its onBackPressed.
 */
package cn.alvovia.activity;

import android.view.View;

final class AllGroupBackListener implements View.OnClickListener {
final AllGroupPerActivity activity;

AllGroupBackListener(AllGroupPerActivity This) {
	this.activity = This;
}

@Override
public final void onClick(View v) {
	activity.onBackPressed();
}
}
