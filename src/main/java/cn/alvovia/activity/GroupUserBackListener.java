/*
 * Back handler for the member detail screen that leaves it through onBackPressed and then applies
 * the slide transition pair.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.R;

final class GroupUserBackListener implements View.OnClickListener{
	final GroupUserInfoActivity activity;
	GroupUserBackListener(GroupUserInfoActivity groupUserInfoActivity) {
		activity=groupUserInfoActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
		activity.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

}
