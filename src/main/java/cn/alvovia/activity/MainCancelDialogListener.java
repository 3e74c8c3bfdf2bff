/*
 * Clears AppConfig.updateDialogShown when its dialog button is pressed, the same flag
 * MainUpdateDialogListener clears, but downloads nothing.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

import cn.alvovia.config.AppConfig;

final class MainCancelDialogListener implements
        DialogInterface.OnClickListener {
    final MainActivity activity;

    MainCancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppConfig.updateDialogShown = false;
    }

}
