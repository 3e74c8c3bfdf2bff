/*
 * Opens the profile editor only when the network is available, then closes this screen with a
 * slide; without a network the tap does nothing.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class PersonInfoEditClickListener implements View.OnClickListener {
	final PersonInfoActivity activity;
	PersonInfoEditClickListener(PersonInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(CommonUtil.isNetworkAvailable(activity.context)){
			Intent intent = new Intent(activity, PersonEditActivity.class);
			// After saving, the editor starts a fresh info screen itself, as PersonEditSaveTask
			// shows.
			activity.startActivityForResult(intent, 10);
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
