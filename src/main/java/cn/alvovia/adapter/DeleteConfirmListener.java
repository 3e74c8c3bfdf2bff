/*
 * Positive button of the company delete dialog: it dismisses the dialog, then starts
 * DeleteCompanyTask through showDefaultProgressIfConnected for the holder captured when
 * showDeleteDialog built the dialog.
 */
package cn.alvovia.adapter;

import android.content.DialogInterface;

final class DeleteConfirmListener
    implements  DialogInterface.OnClickListener
{
    final CompanyManageAdapter adapter;
    private final CompanyGroupHolder holder;
    
    DeleteConfirmListener(CompanyManageAdapter companymanageadapter, CompanyGroupHolder companygroupholder)
    {
        adapter = companymanageadapter;
        holder = companygroupholder;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        (new DeleteCompanyTask(adapter, adapter.context, adapter.activity, holder)).showDefaultProgressIfConnected();
    }
}
