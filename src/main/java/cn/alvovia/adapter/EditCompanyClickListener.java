/*
 * Switches a company header into rename mode when the network is available. It shows the edit
 * layout, copies the current name into companyEt and focuses it, hides the name, count, tools and
 * arrow, and wires the confirm button to ConfirmEditClickListener. Setting holder.editing to true
 * stops getGroupView from undoing this layout while the group stays expanded.
 */
package cn.alvovia.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import cn.alvovia.R;
import cn.alvovia.util.CommonUtil;

final class EditCompanyClickListener
    implements View.OnClickListener
{
    final CompanyManageAdapter adapter;
    
    EditCompanyClickListener(CompanyManageAdapter companymanageadapter)
    {
        adapter = companymanageadapter;
    }
    public final void onClick(View view)
    {
        if(CommonUtil.isNetworkAvailable(adapter.context)) {
        CompanyGroupHolder holder = (CompanyGroupHolder)view.getTag();
        holder.editLayout.setVisibility(View.VISIBLE);
        holder.editing = true;
        ((EditText)holder.editLayout.findViewById(R.id.companyEt)).setText(holder.nameText.getText());
        ImageButton editCompanyBtn = (ImageButton)holder.editLayout.findViewById(R.id.editCompanyBtn);
        holder.nameText.setVisibility(View.GONE);
        holder.countText.setVisibility(View.GONE);
        holder.moreToolLayout.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.GONE);
        ((EditText)holder.editLayout.findViewById(R.id.companyEt)).requestFocus();
        editCompanyBtn.setOnClickListener(new ConfirmEditClickListener(this));
        }
    }


}
