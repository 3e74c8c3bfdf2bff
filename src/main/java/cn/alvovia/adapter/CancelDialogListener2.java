/*
 * Negative-button handler for the delete dialog built in CompanyManageAdapter.showDeleteDialog;
 * clicking it only dismisses the dialog, so nothing is deleted.
 */
package cn.alvovia.adapter;

import android.content.DialogInterface;

final class CancelDialogListener2
    implements android.content.DialogInterface.OnClickListener
{
    final CompanyManageAdapter adapter;
    
    CancelDialogListener2(CompanyManageAdapter companymanageadapter)
    {
        adapter = companymanageadapter;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
