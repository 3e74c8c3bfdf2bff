/*
 * Refilters the company list after each edit to the search text.
 */
package cn.alvovia.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import cn.alvovia.config.AppConfig;
import cn.alvovia.account.CompanyManager;
import cn.alvovia.adapter.CompanyListAdapter;

final class CompanySearchWatcher implements TextWatcher {
    final CompanyListActivity activity;

    CompanySearchWatcher(CompanyListActivity This) {
        this.activity = This;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
    }

    @Override
    public final void afterTextChanged(Editable edit) {
        // Non-blank text searches the login's companies in the team using the trimmed text; blank
        // text lists all of them. Either way a fresh CompanyManager replaces activity.companyDao,
        // and the result replaces activity.companies.
        if (edit.toString() != null && !edit.toString().trim().isEmpty()) {
        	
        	activity.companyDao = new CompanyManager(activity.context);
        	activity.companies = activity.companyDao.searchCompanies(AppConfig.loginId, AppConfig.teamId, edit.toString().trim());
        	
        } else {

        	activity.companyDao = new CompanyManager(activity.context);
            activity.companies = activity.companyDao.listCompanies(AppConfig.loginId, AppConfig.teamId);

        }
        // A new adapter is built on each change instead of updating the old one. The transparent
        // cache colour hint is set before the adapter is attached.
        CompanyListAdapter companyAdapter = new CompanyListAdapter(
        		activity.context, activity.companies);
        activity.companyList.setCacheColorHint(Color.TRANSPARENT);
        activity.companyList.setAdapter(companyAdapter);
    }
}
