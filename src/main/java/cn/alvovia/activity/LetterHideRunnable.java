/*
 * Runnable that hides the all-members screen's letter overlay when it runs.
 */
package cn.alvovia.activity;

import android.view.View;

final class LetterHideRunnable implements Runnable {
    final AllGroupPerActivity activity;

    LetterHideRunnable(AllGroupPerActivity This) {
        this.activity = This;
    }

    @Override
    public final void run() {
        activity.overlayText.setVisibility(View.GONE);
    }
}
