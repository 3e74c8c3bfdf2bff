/*
 * Creates an UpdateManager for the settings screen and sets updateDirectory to /alvovia/ when
 * deleteApk returns false. It starts the download and its progress task only when
 * AppConfig.updateUrl is not empty, so an empty URL makes the button do nothing visible.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.config.AppConfig;
import cn.alvovia.util.UpdateManager;

/**
 * "立即升级" button of the settings update dialog: downloads the new version, as
 * MainUpdateDialogListener does.
 */
final class SetupCacheDialogListener implements DialogInterface.OnClickListener {
	final SetupActivity activity;

	SetupCacheDialogListener(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		UpdateManager manager = new UpdateManager(activity);
		if (!manager.deleteApk()) {
			manager.updateDirectory = "/alvovia/";
		}
		if (!AppConfig.updateUrl.isEmpty()) {
			manager.download(AppConfig.updateUrl);
			manager.startProgressTask();
		}
	}
}
