/*
 * Holds the avatar, name and id views of one customer row, so CompanyManageAdapter.getChildView
 * looks them up once, tags them on the row and reuses them when the row is recycled.
 */
package cn.alvovia.adapter;

import android.widget.TextView;

import cn.alvovia.widget.WebImageView;

final class CompanyChildHolder
{
    WebImageView avatar;
    TextView nameText;
    TextView idText;
    final CompanyManageAdapter adapter;
    
    private CompanyChildHolder(CompanyManageAdapter companymanageadapter)
    {
        adapter = companymanageadapter;
    }

    CompanyChildHolder(CompanyManageAdapter companymanageadapter, byte byte0)
    {
        this(companymanageadapter);
    }
}
