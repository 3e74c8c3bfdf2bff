/*
 * Jumps the company list to the section for a touched index letter and shows that section's title
 * in an overlay.
 */
package cn.alvovia.activity;

import android.view.View;

import cn.alvovia.widget.OnTouchingLetterChangedListener;

final class CompanyLetterListener implements OnTouchingLetterChangedListener {
    final CompanyListActivity activity;

    CompanyLetterListener(CompanyListActivity This) {
        this.activity = This;
    }

    @Override
    public final void onTouchingLetterChanged(String overlay) {
        // The section index is built on the first touch and then reused, because showSections is
        // cleared right after.
        if (activity.showSections) {
            activity.indexSections();
            activity.showSections = false;
        }
        // Letters without a section are ignored. On a hit, the pending hide callback is removed
        // and posted again, so the overlay disappears 1500 ms after the last touch.
        if (activity.sectionIndex.get(overlay) != null) {
            int newPosition = (Integer) activity.sectionIndex.get(overlay);
            activity.companyList.setSelection(newPosition);
            activity.overlayText.setText(activity.sectionTitles[newPosition]);
            activity.overlayText.setVisibility(View.VISIBLE);
            activity.handler.removeCallbacks(activity.scrollListener);
            activity.handler.postDelayed(activity.scrollListener, 1500);
        }
    }
}
