/*
 * Builds the company groups for the customer picker. doRequest reads customers and companies for
 * the current login and team from the local DAOs, and refreshes either list through its DAO
 * refresh call when it is empty and the activity's loaded flag is set. It then turns customerIds
 * into the childMap lookup and attaches each customer to the company with the same companyId.
 * onSuccess wraps the resulting groups in CustomerListAdapter3 and sets it on the expandable list.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.adapter.CustomerListAdapter3;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

final class LoadCustomerListTask extends HandlerHelp {
    final CustomerListActivity activity;

    protected LoadCustomerListTask(CustomerListActivity customerlistactivity, Context context) {
        super(context);
        activity = customerlistactivity;
    }

    @Override
    public final void onSuccess() {
        this.activity.groupAdapter = new CustomerListAdapter3(this.activity.context, this.activity.groups);
        this.activity.customerListView.setAdapter(this.activity.groupAdapter);
    }

    @Override
    public final void doRequest() throws ApiException, JSONException {
        List<CustomerEntity> testCustomers = new ArrayList<CustomerEntity>();
        testCustomers = this.activity.contactDao.listCustomers(AppConfig.loginId, AppConfig.teamId);
        this.activity.groups = this.activity.companyDao.listCompanies(AppConfig.loginId, AppConfig.teamId);
        // fall back to the server when nothing is stored locally
        if (testCustomers.size() <= 0 && this.activity.loaded) {
            CustomerListPm params = new CustomerListPm();
            params.setMobile(AppConfig.mobile);
            params.setPassword(AppConfig.password);
            params.setTeamId(AppConfig.teamId);
            testCustomers = this.activity.contactDao.refreshCustomers(params);
        }
        // Each refresh is decided separately, so customers may come from the refresh call while
        // companies stay local, or the other way round.
        if (this.activity.groups.size() <= 0 && this.activity.loaded) {
            CompanyListPm pm = new CompanyListPm();
            pm.setMobile(AppConfig.mobile);
            pm.setPassword(AppConfig.password);
            pm.setTeamId(AppConfig.teamId);
            this.activity.groups = this.activity.companyDao.refreshCompanies(pm);
        }

        // childMap maps each preselected id to itself and is only queried with containsKey; a
        // duplicate id simply overwrites the same entry.
        for (int i = 0; i < this.activity.customerIds.length; i++) {
            this.activity.childMap.put(Integer.valueOf(this.activity.customerIds[i]), Integer.valueOf(this.activity.customerIds[i]));
        }
        // group customers by company, marking already selected ones with flag 9
        for (CompanyEntity company : (List<CompanyEntity>) this.activity.groups) {
            int companyId = company.getCompanyId();
            // Matching is a nested loop over groups and customers: for example, 10 companies and
            // 200 customers make 2000 comparisons.
            for (CustomerEntity customer : testCustomers) {
                if (companyId == customer.getCompanyId()) {
                    if (this.activity.childMap.containsKey(customer.getCustomerId())) {
                        customer.setFlag(9);
                    }
                    // A company whose customer list is null gets a new list on its first match; a
                    // customer whose companyId matches no group is not placed anywhere.
                    if (company.getCustomerList() != null) {
                        company.getCustomerList().add(customer);
                    } else {
                        List<CustomerEntity> list = new ArrayList<CustomerEntity>();
                        list.add(customer);
                        company.setCustomerList(list);
                    }
                }
            }
        }
    }
}
