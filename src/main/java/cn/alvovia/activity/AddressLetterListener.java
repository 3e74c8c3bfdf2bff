/*
 * Jumps the AddressActivity list to the section of a touched index letter and shows that letter in
 * an overlay for 1.5 seconds. When the activity has set indexPending, the letter-to-position map
 * is rebuilt before the lookup.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.widget.OnTouchingLetterChangedListener;

final class AddressLetterListener implements OnTouchingLetterChangedListener {
    final AddressActivity activity;

    private AddressLetterListener(AddressActivity activity) {
        this.activity = activity;
    }

    AddressLetterListener(AddressActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onTouchingLetterChanged(String word) {
        // The rebuild runs before the lookup so a pending index is not read with stale positions.
        // Clearing the flag lets later touches skip the rebuild.
        if (activity.indexPending) {
            AddressActivity.buildSectionIndex(activity);
            activity.indexPending = false;
        }
        // A letter with no entry in letterPositions is ignored, so the list does not move and no
        // overlay appears.
        Integer pos = activity.letterPositions.get(word);
        if (pos != null) {
            activity.listView.setSelection(pos);
            activity.letterOverlay.setText(activity.sections[pos]);
            activity.letterOverlay.setVisibility(View.VISIBLE);
            // Removing the earlier hide task first restarts the 1500 ms timer, so fast touches
            // keep the overlay up until 1.5 s after the last one.
            activity.handler.removeCallbacks(activity.hideOverlayTask);
            activity.handler.postDelayed(activity.hideOverlayTask, 1500);
        }
    }
}
