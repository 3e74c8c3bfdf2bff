/*
 * Jumps the all-members list to the section for a touched index letter and shows that section's
 * title in an overlay.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.widget.OnTouchingLetterChangedListener;

final class LetterSelectListener implements OnTouchingLetterChangedListener {
    final AllGroupPerActivity activity;

    LetterSelectListener(AllGroupPerActivity This) {
        this.activity = This;
    }

    @Override
    public final void onTouchingLetterChanged(String overlay) {
        // The user index is built on the first touch only; needsIndex is cleared right after, so
        // later touches reuse it.
        if (activity.needsIndex) {
            activity.indexUsers();
            activity.needsIndex = false;
        }
        // Letters without a section are ignored. On a hit, hideRunnable is removed and posted
        // again, so the overlay hides 1500 ms after the last touch.
        if (activity.sectionIndex.get(overlay) != null) {
            int newPosition = (Integer) activity.sectionIndex.get(overlay);
            activity.listView.setSelection(newPosition);
            activity.overlayText.setText(activity.sectionTitles[newPosition]);
            activity.overlayText.setVisibility(View.VISIBLE);
            activity.handler.removeCallbacks(activity.hideRunnable);
            activity.handler.postDelayed(activity.hideRunnable, 1500);
        }
    }
}
