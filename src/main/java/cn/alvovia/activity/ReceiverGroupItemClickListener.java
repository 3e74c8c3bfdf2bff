/*
 * Handles a tap on an employee row in the receiver picker. It hides the keyboard if the input
 * method is active, flips the row's checked flag, adds or removes the row's id in
 * selectedEmployeeIds, and redraws the list.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import cn.alvovia.attachment.EmployeeItem;

/**
 * Toggles an employee row. Keys are getTeamUserId() as a String, so team user id 42 is stored as "42".
 */
final class ReceiverGroupItemClickListener implements AdapterView.OnItemClickListener {
    final PSelectReciverActivity activity;

    ReceiverGroupItemClickListener(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        InputMethodManager localInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (localInputMethodManager.isActive()) {
            localInputMethodManager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
        }
        // Rows are looked up by position in employeeItems, so the adapter must show this same list
        // in the same order.
        String str = new StringBuilder(String.valueOf(((EmployeeItem) activity.employeeItems.get(paramInt)).getTeamUserId())).toString();
        // The checked flag and the map entry flip together, so the map holds exactly the checked
        // rows. Tapping a row twice leaves it unchecked and out of the map.
        if (((EmployeeItem) activity.employeeItems.get(paramInt)).isChecked()) {
            ((EmployeeItem) activity.employeeItems.get(paramInt)).setChecked(false);
            activity.selectedEmployeeIds.remove(str);
        } else {
            activity.selectedEmployeeIds.put(str, str);
            ((EmployeeItem) activity.employeeItems.get(paramInt)).setChecked(true);
        }
        activity.employeeAdapter.notifyDataSetChanged();
    }
}
