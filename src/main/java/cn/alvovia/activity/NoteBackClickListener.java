/*
 * Back button of the note screen. It hides the keyboard attached to the note field, finishes the
 * activity, and then calls CommonUtil.slideInFromLeft with it.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alvovia.util.CommonUtil;

final class NoteBackClickListener implements View.OnClickListener {
    final NoteActivity activity;

    NoteBackClickListener(NoteActivity paramNoteActivity) {
        activity = paramNoteActivity;
    }

    @Override
    public final void onClick(View paramView) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.noteContent.getWindowToken(), 0);
        activity.finish();
        CommonUtil.slideInFromLeft(activity);
    }
}
