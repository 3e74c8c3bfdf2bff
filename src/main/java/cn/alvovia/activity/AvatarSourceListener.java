/*
 * Handles the choice made in the avatar source dialog. Item 0 starts a camera capture and item 1
 * starts an album pick. Each choice stores a new photo helper on the editor activity and builds
 * the helper's intent for the user's avatar directory. The request codes 1 and 2 passed to
 * startActivityForResult match the numbers given to the helpers, and any other item returns
 * without starting anything.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.util.AlbumPicker;
import cn.alvovia.util.CameraImageSource;
import cn.alvovia.util.CommonUtil;

final class AvatarSourceListener implements DialogInterface.OnClickListener {
    final CustomerEditorActivity activity;

    AvatarSourceListener(CustomerEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.activity.photoHelper = new CameraImageSource(1);
                Intent i = this.activity.photoHelper.createIntent(AppConfig.rootPath + AppConfig.loginId + "/avatar/");
                this.activity.startActivityForResult(i, 1);
                break;
            case 1:
                this.activity.photoHelper = new AlbumPicker(2);
                Intent pickIntent = this.activity.photoHelper.createIntent(AppConfig.rootPath + AppConfig.loginId + "/avatar/");
                // If no app can handle the pick intent, a toast is shown and the break skips
                // startActivityForResult, but control still reaches the slide transition below the
                // switch.
                if (!CommonUtil.isIntentResolvable(this.activity.context, pickIntent)) {
                    CommonUtil.showToast(this.activity.context, "相册不可用");
                    break;
                } else {
                    this.activity.startActivityForResult(pickIntent, 2);
                    break;
                }
            default:
                return;
        }
        this.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
