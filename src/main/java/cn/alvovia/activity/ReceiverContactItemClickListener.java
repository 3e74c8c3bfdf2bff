package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.attachment.GroupItem;

/**
 * Toggles a group row. Ids are keyed by the item's getGroupId(), not by list position.
 */
final class ReceiverContactItemClickListener implements AdapterView.OnItemClickListener {
    final PSelectReciverActivity activity;

    ReceiverContactItemClickListener(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        InputMethodManager localInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        int i = ((GroupItem) activity.groupItems.get(paramInt)).getGroupId();
        // The selected flag and selectedGroupIds change together, so the map holds exactly the
        // selected rows. The list is redrawn afterwards.
        if (((GroupItem) activity.groupItems.get(paramInt)).isSelected()) {
            ((GroupItem) activity.groupItems.get(paramInt)).setSelected(false);
            activity.selectedGroupIds.remove(Integer.valueOf(i));
        } else {
            activity.selectedGroupIds.put(i, i);
            ((GroupItem) activity.groupItems.get(paramInt)).setSelected(true);
        }
        activity.groupAdapter.notifyDataSetChanged();
    }
}
