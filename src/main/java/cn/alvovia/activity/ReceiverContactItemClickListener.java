package cn.alvovia.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.attachment.SelectableItem;

/**
 * Toggles a group row. Ids are keyed by the item's getIndex(), not by list position.
 */
final class ReceiverContactItemClickListener implements AdapterView.OnItemClickListener {
    final PSelectReciverActivity activity;

    ReceiverContactItemClickListener(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        InputMethodManager localInputMethodManager = (InputMethodManager) activity.getSystemService("input_method");
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        int i = ((SelectableItem) activity.groupItems.get(paramInt)).getIndex();
        // The enabled flag and selectedGroupIds change together, so the map holds exactly the
        // enabled rows. The list is redrawn afterwards.
        if (((SelectableItem) activity.groupItems.get(paramInt)).isEnabled()) {
            ((SelectableItem) activity.groupItems.get(paramInt)).setEnabled(false);
            activity.selectedGroupIds.remove(Integer.valueOf(i));
        } else {
            activity.selectedGroupIds.put(i, i);
            ((SelectableItem) activity.groupItems.get(paramInt)).setEnabled(true);
        }
        activity.groupAdapter.notifyDataSetChanged();
    }
}
