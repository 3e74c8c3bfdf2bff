/*
 * Handles the avatar source dialog for a new customer. Choice 0 takes a camera picture and choice
 * 1 picks from the album, and both aim at the login's avatar folder under AppConfig.rootPath. The
 * chosen helper replaces activity.imageFileHelper, and its constructor argument equals the request
 * code used: 1 for camera, 2 for album. Any other choice does nothing.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.AlbumPicker;
import cn.alvovia.util.CameraImageSource;

final class AvatarPickListener implements DialogInterface.OnClickListener {
	final CustomerAddActivity activity;

	AvatarPickListener(final CustomerAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.imageFileHelper = new CameraImageSource(1);
			Intent intent = activity.imageFileHelper.createIntent(AppConfig.rootPath + AppConfig.loginId + "/avatar/");
			activity.startActivityForResult(intent, 1);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		} else if (which == 1) {
			activity.imageFileHelper = new AlbumPicker(2);
			Intent intent = activity.imageFileHelper.createIntent(AppConfig.rootPath + AppConfig.loginId + "/avatar/");
			activity.startActivityForResult(intent, 2);
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
	}
}
