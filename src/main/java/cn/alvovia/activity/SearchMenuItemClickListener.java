/*
 * Handles a choice from the message list's search popup menu, using the tapped view's tag as
 * menuKey. The two search keys open the search bar and keyboard and wait for a query. Any other
 * key clears the search text and reloads the list at once. In every case the title shows the
 * chosen entry's MENUNAME and the popup is dismissed.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.List;
import java.util.Map;

final class SearchMenuItemClickListener implements AdapterView.OnItemClickListener {
    final MsgListActivity activity;
    private final List items;

    SearchMenuItemClickListener(MsgListActivity paramMsgListActivity, List paramList) {
        activity = paramMsgListActivity;
        items = paramList;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        activity.menuKey = paramView.getTag().toString();
        // firstLoad is set again so an empty result can show the "no more messages" toast once for
        // this choice (MsgListHandler code 2).
        activity.firstLoad = true;
        // Sender and content search run identical UI steps here and differ only in the menuKey
        // stored above. The keyboard call toggles, so a keyboard that is already showing gets
        // hidden.
        if ("SENDERSERACH".equals(activity.menuKey)) {
            activity.searchEdit.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            ((InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchEdit.requestFocus();
            activity.searchEdit.setFocusable(true);
            activity.searchLayout.setVisibility(View.VISIBLE);
        } else if ("CONTENTSERACH".equals(activity.menuKey)) {
            activity.searchEdit.setVisibility(View.VISIBLE);
            activity.emptyView.setVisibility(View.GONE);
            ((InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            activity.searchEdit.requestFocus();
            activity.searchEdit.setFocusable(true);
            activity.searchLayout.setVisibility(View.VISIBLE);
        } else {
            activity.searchEdit.setText("");
            activity.searchLayout.setVisibility(View.GONE);
            new MsgListLoadTask(activity, activity.activity).showDefaultProgress();
        }
        // items must hold maps in the same order as the menu rows, because paramInt indexes it
        // directly.
        activity.titleView.setText(((String) ((Map) items.get(paramInt)).get("MENUNAME")).toString());
        activity.menuLayout.setBackgroundDrawable(null);
        // The field is cleared after dismiss, so this null check keeps a later choice from
        // dismissing the popup again.
        if (activity.popupWindow != null) {
            activity.popupWindow.dismiss();
            activity.popupWindow = null;
        }
    }
}
