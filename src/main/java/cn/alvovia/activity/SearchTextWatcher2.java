/*
 * Filters the main contact list as the search text changes. Blank text reloads the team's
 * employees and shows the full address list. Any other text loads contacts that match the keyword
 * and shows the search list. Either way employeeList is replaced, and searchListView gets a new
 * adapter over it plus a click listener that reads the same list.
 */
package cn.alvovia.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.alvovia.adapter.EmployeeListAdapter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.account.ContactPresenter;
import cn.alvovia.service.EmployeeService;

final class SearchTextWatcher2 implements TextWatcher {
    final MainListInfoActivity activity;

    SearchTextWatcher2(MainListInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // trim makes text of only spaces count as blank, so " " restores the full list.
        if (s.toString() == null || s.toString().trim().isEmpty()) {
            EmployeeService service = new EmployeeService(activity.appContext);
            // The lookup uses AppConfig.loginId and teamId, so both must be set before the user
            // types.
            activity.employeeList = service.listEmployeesByTeam(AppConfig.loginId, AppConfig.teamId);
            activity.addressListView.setVisibility(View.VISIBLE);
            activity.searchListView.setVisibility(View.GONE);
        } else {
            ContactPresenter contactPresenter = new ContactPresenter(activity.appContext);
            activity.employeeList = contactPresenter.findContactsByKeyword(s.toString());
            activity.addressListView.setVisibility(View.GONE);
            activity.searchListView.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every change, for each typed or deleted character. It is set
        // on searchListView even when that list is hidden; addressListView's adapter is not
        // touched here.
        EmployeeListAdapter employeeListAdapter = new EmployeeListAdapter(activity.appContext,
                activity.employeeList, "address", activity.telephonyManager,
                activity.screenHeight, activity.screenWidth);
        employeeListAdapter.notifyDataSetChanged();
        activity.searchListView.setAdapter(employeeListAdapter);
        // The listener holds this watcher and reads activity.employeeList at click time, so it
        // sees the list just shown.
        activity.searchListView.setOnItemClickListener(new SearchResultClickListener(this));
    }
}
