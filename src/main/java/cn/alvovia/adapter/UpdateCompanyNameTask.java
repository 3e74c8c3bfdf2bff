/*
 * Renames a company. doRequest first scans the adapter's companies for the trimmed new name under
 * a different id; a clash shows a toast and sets success to false, and otherwise the update is
 * sent. Only when success is true does onSuccess write the trimmed name into the list entry and
 * the header, leave edit mode and refresh.
 */
package cn.alvovia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import cn.alvovia.account.CompanyManager;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

final class UpdateCompanyNameTask extends HandlerHelp
{
    final CompanyManageAdapter adapter;
    Context context;
    CompanyManager companyApi;
    EditText nameEdit;
    /**
     * Copied from the holder at construction, so a later rebind of the holder doesn't change which
     * company id is sent.
     */
    String companyId;
    Activity activity;
    CompanyGroupHolder holder;
    boolean success;
    
    protected UpdateCompanyNameTask(CompanyManageAdapter companymanageadapter, Context context1, Activity activity1, EditText edittext, CompanyGroupHolder companygroupholder)
    {
        super(context1);
        adapter = companymanageadapter;
        context = context1;
        companyApi = new CompanyManager(context1);
        nameEdit = edittext;
        companyId = companygroupholder.companyIdText;
        activity = activity1;
        holder = companygroupholder;
    }

    @Override
    public final void onSuccess()
    {
        if(success)
        {
            holder.editLayout.setVisibility(View.GONE);
            holder.editing = false;
            ((CompanyEntity)adapter.companies.get(holder.position)).setName(nameEdit.getText().toString().trim());
            holder.nameText.setText(nameEdit.getText().toString().trim());
            holder.nameText.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            holder.moreToolLayout.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void doRequest()
        throws ApiException
    {
        // Starts true, so an empty company list lets the update go ahead.
        success = true;
        String newName = nameEdit.getText().toString().trim();
         for(int i = 0 ; i < adapter.companies.size() ; i ++){
             // The same name under the same id is allowed, for example saving "A" unchanged for
             // its own company. The comparison is exact and case-sensitive, and only the new name
             // is trimmed.
             if(((CompanyEntity)adapter.companies.get(i)).getName().equals(newName) && (((CompanyEntity)adapter.companies.get(i)).getCompanyId() != Integer.parseInt(holder.companyIdText))){
                 CommonUtil.showToast(adapter.context, "非常抱歉，新的公司名称和现有的公司重名了，请更换一个 ");
                 success = false;
                 break;
             }
         }
         if(success){
             companyApi.updateCompany(nameEdit, Integer.parseInt(companyId));

         }
    }
}
