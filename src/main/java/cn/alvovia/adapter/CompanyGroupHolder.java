/*
 * Holds one company header row's views and state; CompanyManageAdapter tags it onto the row and
 * its buttons so click listeners reach it through getTag().
 */
package cn.alvovia.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CompanyGroupHolder
{
    TextView nameText;
    TextView countText;
    ImageView arrowIcon;
    LinearLayout moreToolLayout;
    ImageView editIcon;
    ImageView deleteIcon;
    LinearLayout editLayout;
    String companyIdText;
    ImageView editButton;
    int position;
    /**
     * True while the rename field is shown; getGroupView then leaves the header views as the edit
     * listener set them.
     */
    boolean editing;
    final CompanyManageAdapter adapter;
    
    private CompanyGroupHolder(CompanyManageAdapter companymanageadapter)
    {
        adapter = companymanageadapter;
    }

    CompanyGroupHolder(CompanyManageAdapter companymanageadapter, byte byte0)
    {
        this(companymanageadapter);
    }
}
