/*
 * Click handler for a company's delete icon. When the network is available, it takes the
 * CompanyGroupHolder tagged on the icon and asks the adapter to show the delete confirmation; when
 * offline, the click does nothing.
 */
package cn.alvovia.adapter;

import android.view.View;

import cn.alvovia.util.CommonUtil;

final class DeleteCompanyClickListener
    implements View.OnClickListener
{
    final CompanyManageAdapter adapter;
    
    DeleteCompanyClickListener(CompanyManageAdapter companymanageadapter)
    {
        adapter = companymanageadapter;
    }
    public final void onClick(View view)
    {
        if(CommonUtil.isNetworkAvailable(adapter.context)) {
        CompanyGroupHolder companygroupholder = (CompanyGroupHolder)view.getTag();
        adapter.showDeleteDialog(companygroupholder);
        }
    }


}
