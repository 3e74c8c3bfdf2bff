/*
 * Handles a tap in the avatar source dialog. Item 0 uses the camera and item 1 the photo album.
 * Either helper builds its intent for the login user's avatar folder and is kept in
 * activity.photoHelper, replacing any earlier helper, and then a slide transition plays.
 */
package cn.alvovia.activity;

import cn.alvovia.R;
import cn.alvovia.util.AlbumPicker;
import cn.alvovia.util.CameraImageSource;

final class AvatarPickDialogListener implements
		android.content.DialogInterface.OnClickListener {
	
	final PersonEditActivity activity;
	
	AvatarPickDialogListener(final PersonEditActivity personEditActivity) {
		activity = personEditActivity;
	}
	
	@Override
	public final void onClick(final android.content.DialogInterface dialogInterface, final int i) {
		switch (i) {
		case 0:
			activity.photoHelper = new CameraImageSource(1);
			// The folder is rootPath + loginId + "/avatar/". For example, root "/sd/app/" and id 7
			// give "/sd/app/7/avatar/". The helper's constructor value 1 matches request code 1.
			final android.content.Intent intent = activity.photoHelper
					.createIntent((new StringBuilder(String
							.valueOf(cn.alvovia.config.AppConfig.rootPath)))
							.append(cn.alvovia.config.AppConfig.loginId)
							.append("/avatar/").toString());
			activity.startActivityForResult(intent, 1);
			break;

		case 1:
			activity.photoHelper = new AlbumPicker(2);
			final android.content.Intent intent1 = activity.photoHelper
					.createIntent((new StringBuilder(String
							.valueOf(cn.alvovia.config.AppConfig.rootPath)))
							.append(cn.alvovia.config.AppConfig.loginId)
							.append("/avatar/").toString());
			// Only the album intent is checked. If no app can handle it, a toast shows and no
			// activity starts, but the transition below still runs.
			if (cn.alvovia.util.CommonUtil.isIntentResolvable(activity.context,
					intent1)) {
				activity.startActivityForResult(intent1, 2);
			} else {
				cn.alvovia.util.CommonUtil.showToast(activity.context,
						"相册不可用");
			}
			break;

		default:
			// Any other index returns here, before the transition.
			return;
		}

		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
