/*
 * Shows the list's back-to-top button once the first visible row index passes 20, and hides it
 * otherwise. For example, index 21 shows it and 20 hides it. Scroll state changes are ignored.
 */
package cn.alvovia.activity;

import android.view.View;
import android.widget.AbsListView;

final class ScrollTopListener implements AbsListView.OnScrollListener {
    final MsgListActivity activity;

    ScrollTopListener(MsgListActivity paramMsgListActivity) {
        activity = paramMsgListActivity;
    }

    @Override
    public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {
        if (paramInt1 > 20) {
            activity.topButton.setVisibility(View.VISIBLE);
            return;
        }
        activity.topButton.setVisibility(View.GONE);
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {
    }
}
