/*
 * When run, hides the main list's letter overlay with GONE, which also frees its layout space. It
 * must run on the UI thread because it changes a view.
 */
package cn.alvovia.activity;

import android.view.View;

final class HideLetterHintRunnable implements Runnable {
    final MainListInfoActivity activity;

    private HideLetterHintRunnable(MainListInfoActivity activity) {
        this.activity = activity;
    }

    HideLetterHintRunnable(MainListInfoActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void run() {
        activity.letterOverlay.setVisibility(View.GONE);
    }
}
