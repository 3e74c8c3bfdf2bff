/*
 * Opens SelGroupListActivity for the member on the group user info screen, passing teamUserId as
 * the teamUId extra, with a slide-in-from-right transition.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class AddressInfoGroupListener implements View.OnClickListener {
	AddressInfoGroupListener(GroupUserInfoActivity addressinfoactivity) {
		activity = addressinfoactivity;
	}

	final GroupUserInfoActivity activity;

	@Override
	public final void onClick(View view) {
		// With no network the click does nothing: no screen change and no message.
		if (CommonUtil.isNetworkConnected(activity.context)) {
			Intent intent = new Intent(activity, SelGroupListActivity.class);
			intent.putExtra("teamUId", activity.teamUserId);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
