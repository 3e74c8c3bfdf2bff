/*
 * Handles the update dialog's confirm button: it prepares an UpdateManager, starts the download
 * and its progress task when AppConfig.updateUrl is non-empty, and clears updateDialogShown in
 * every case.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.config.AppConfig;
import cn.alvovia.util.UpdateManager;

final class MainUpdateDialogListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    MainUpdateDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UpdateManager manager = new UpdateManager(activity);
        // When deleteApk returns false, the download directory is switched to "/alvovia/".
        if (!manager.deleteApk()) {
            manager.updateDirectory = "/alvovia/";
        }
        // updateUrl must be non-null because isEmpty is called on it; an empty URL skips the
        // download without any notice.
        if (!AppConfig.updateUrl.isEmpty()) {
            manager
                    .download(AppConfig.updateUrl);
            manager.startProgressTask();
        }
        AppConfig.updateDialogShown = false;
    }

}
