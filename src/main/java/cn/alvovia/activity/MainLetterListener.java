/*
 * Jumps the main address list to the section of a touched index letter and shows that letter in
 * the overlay. It then schedules listScrollListener on uiHandler 1500 ms later. A letter with no
 * position entry leaves the list and the overlay unchanged.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.widget.OnTouchingLetterChangedListener;

final class MainLetterListener implements OnTouchingLetterChangedListener {
    final MainListInfoActivity activity;

    private MainLetterListener(MainListInfoActivity activity) {
        this.activity = activity;
    }

    MainLetterListener(MainListInfoActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public void onTouchingLetterChanged(String pick) {
        // The letter hint is made lazily on the first pick, then reused.
        if (activity.letterOverlay == null) {
            MainListInfoActivity.initOverlay(activity);
        }
        if (activity.letterPositions.get(pick) != null) {
            // The map is read again after the null check, and this second read unboxes the
            // position that was found.
            int pos = activity.letterPositions.get(pick);
            activity.addressListView.setSelection(pos);
            activity.letterOverlay.setText(activity.sectionLetters[pos]);
            activity.letterOverlay.setVisibility(View.VISIBLE);
            // Removing the earlier post first means each touch restarts the 1.5 s delay, so only
            // the newest schedule stays pending.
            activity.uiHandler.removeCallbacks(activity.listScrollListener);
            activity.uiHandler.postDelayed(activity.listScrollListener, 1500);
        }
    }
}
