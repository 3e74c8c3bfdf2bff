/*
 * Filters the receiver picker's employee list as the search text changes, and shows the clear
 * button while there is text.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.alvovia.config.AppConfig;

final class ReceiverSearchTextWatcher implements TextWatcher {
    final PSelectReciverActivity activity;

    ReceiverSearchTextWatcher(PSelectReciverActivity paramPSelectReciverActivity) {
        activity = paramPSelectReciverActivity;
    }

    @Override
    public final void afterTextChanged(Editable paramEditable) {
        // Non-blank trimmed text searches teamService, and blank text reloads the full list for
        // the current user and team. Items are cleared before refilling so old rows do not remain.
        if (!"".equals(paramEditable.toString().trim())) {
            // Only the employee tab (currentTab 1) reloads rows. On any other tab the text only
            // toggles the clear button.
            if (activity.currentTab == 1) {
                // The query is trimmed, so "  li " searches for "li". The lookup runs on the UI
                // thread for every text change.
                activity.employees = activity.teamService.findEmployees(paramEditable.toString().trim());
                // employees is replaced before fillEmployeeItems is called, so the rows are
                // rebuilt from the new result.
                activity.employeeItems.clear();
                activity.fillEmployeeItems();
                activity.employeeAdapter.notifyDataSetChanged();
            }
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
        if (activity.currentTab == 1) {
            activity.employees = activity.teamService.loadTeamEmployees(AppConfig.loginId, AppConfig.teamId);
            activity.employeeItems.clear();
            activity.fillEmployeeItems();
            activity.employeeAdapter.notifyDataSetChanged();
        }
        activity.clearButton.setVisibility(View.GONE);
    }

    @Override
    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    @Override
    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
