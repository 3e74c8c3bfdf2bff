/*
 * Handles the delete icon on a reviewer row: it shows a toast with the employee's name, removes
 * the entry at the stored index from the adapter's list, then asks the list to redraw.
 */
package cn.alvovia.adapter;

import android.view.View;

import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;

/**
 * Removes one reviewer by the position captured at bind time.
 */
final class DeleteClickListener implements View.OnClickListener
{
    final ReviewerListAdapter adapter;

    private final EmployeeEntity employee;

    private final int position;

    DeleteClickListener(ReviewerListAdapter reviewerlistadapter, EmployeeEntity employee, int position)
    {
        adapter = reviewerlistadapter;
        this.employee = employee;
        this.position = position;
    }

    public final void onClick(View view)
    {
        CommonUtil.showToast(adapter.context, (new StringBuilder()).append("删除").append(employee.getName()).toString());

        // The list is shared with ReviewerListAdapter, so later entries shift down by one.
        adapter.employees.remove(position);

        adapter.notifyDataSetChanged();
    }
}
