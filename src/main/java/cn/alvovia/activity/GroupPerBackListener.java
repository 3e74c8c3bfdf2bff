/*
 * Back handler that hands the click to the GroupPerActivity's onBackPressed.
 */
package cn.alvovia.activity;

import android.view.View;

final class GroupPerBackListener implements View.OnClickListener{
	final GroupPerActivity activity;
	GroupPerBackListener(GroupPerActivity groupPerActivity) {
		activity=groupPerActivity;
	}
	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		
	}
	
}
