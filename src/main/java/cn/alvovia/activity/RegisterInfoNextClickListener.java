/*
 * Moves from the registration info screen to ServiceInfoActivity with a slide from the right,
 * leaving this screen on the back stack.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.util.CommonUtil;

final class RegisterInfoNextClickListener implements View.OnClickListener {
	final RegisterInfoActivity activity;
	RegisterInfoNextClickListener(RegisterInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ServiceInfoActivity.class);
		activity.startActivity(intent);
		CommonUtil.slideInFromRight(activity);
	}
}
