/*
 * Confirm handler of the delete dialog: it starts a DeleteCustomerTask for the editor's current
 * customerId, whatever button index is passed.
 */
package cn.alvovia.activity;

import android.content.DialogInterface;

final class EditorDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CustomerEditorActivity activity;

    EditorDeleteConfirmListener(CustomerEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new DeleteCustomerTask(this.activity, this.activity.context, this.activity.customerId).showDefaultProgressIfConnected();
    }
}
