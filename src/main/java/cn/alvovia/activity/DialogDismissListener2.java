/*
 * Dialog button handler that only dismisses the dialog; onClick does not use the stored editor
 * activity.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
    final CustomerEditorActivity activity;

    DialogDismissListener2(CustomerEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
