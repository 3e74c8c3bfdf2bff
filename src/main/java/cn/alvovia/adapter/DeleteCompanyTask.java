/*
 * Deletes one company on the server and then from the adapter's list. The company id is read from
 * the list at the holder's position in the constructor, so later position shifts don't change
 * which company is deleted. onSuccess then finds the entry by that id rather than by index.
 */
package cn.alvovia.adapter;

import android.app.Activity;
import android.content.Context;

import cn.alvovia.account.CompanyManager;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

final class DeleteCompanyTask extends HandlerHelp
{
    final CompanyManageAdapter adapter;
    Context context;
    CompanyManager companyApi;
    Activity activity;
    CompanyGroupHolder holder;
    int companyId;
    
    protected DeleteCompanyTask(CompanyManageAdapter companymanageadapter, Context context1, Activity activity1, CompanyGroupHolder companygroupholder)
    {
        super(context1);
        adapter = companymanageadapter;
        context = context1;
        companyApi = new CompanyManager(context1);
        activity = activity1;
        holder = companygroupholder;
        companyId = ((CompanyEntity)companymanageadapter.companies.get(companygroupholder.position)).getCompanyId();
    }

    @Override
    public final void onSuccess()
    {
        // Removes the deleted company by its id, then refreshes the view.
        for (int i = 0; i < adapter.companies.size(); i++)
        {
            if (((CompanyEntity)adapter.companies.get(i)).getCompanyId() == companyId)
            {
                adapter.companies.remove(i);
                // Stops at the first match; if no entry has the id, nothing is removed but the
                // view is still refreshed.
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void doRequest()
        throws ApiException
    {
        companyApi.deleteCompany(companyId);
        // The list entry is removed in onSuccess, by company id.
    }
}
