/*
 * Cancel button of the delete confirmation built in MessageDetailClickListener; it only dismisses
 * the dialog and leaves the message as it is.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    final MessageDetailClickListener parentListener;

    CancelDialogListener(MessageDetailClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
