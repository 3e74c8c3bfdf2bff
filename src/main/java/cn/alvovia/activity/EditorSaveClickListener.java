/*
 * Click handler that opens the editor's delete dialog through showDeleteDialog and does nothing
 * else.
 */
package cn.alvovia.activity;

import android.view.View;

final class EditorSaveClickListener implements View.OnClickListener {
    final CustomerEditorActivity activity;

    EditorSaveClickListener(CustomerEditorActivity editorActivity) {
        activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDeleteDialog();
    }
}
