/*
 * Opens the group user info screen for a tapped search result, with the same extras as
 * ContactItemClickListener. These are admin from employeeList index 0, the tapped row's teamUserId
 * and code, type 2, and show 1 for row 0. It reads the activity's employeeList, which
 * SearchTextWatcher2 replaces on each text change.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.alvovia.R;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    final SearchTextWatcher2 searchWatcher;

    SearchResultClickListener(SearchTextWatcher2 watcher) {
        this.searchWatcher = watcher;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(searchWatcher.activity, GroupUserInfoActivity.class);
        if (position == 0) {
            intent.putExtra("show", 1);
        }
        // Index 0 is the first row of whichever list the watcher loaded last; for example, the top
        // match when a keyword is entered.
        intent.putExtra("admin", searchWatcher.activity.employeeList.get(0).getTeamUserId());
        // position indexes employeeList directly, which matches the rows because the adapter is
        // built over that same list.
        intent.putExtra("teamUserId", searchWatcher.activity.employeeList.get(position).getTeamUserId());
        intent.putExtra("code", searchWatcher.activity.employeeList.get(position).isHasCode());
        intent.putExtra("type", 2);
        searchWatcher.activity.startActivity(intent);
        searchWatcher.activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
