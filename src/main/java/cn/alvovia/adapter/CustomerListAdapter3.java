/*
 * Read-only expandable list of companies and their customers. Group rows show the company name,
 * member count and an up or down arrow, and child rows show a customer's avatar, name and a badge.
 * Each row's views are reused through a TextViewHolder or AvatarViewHolder tagged on the row.
 * Children come from each CompanyEntity's customer list, which may be null and then counts as no
 * children.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

/**
 * 客户列表项的适配器
 */

public final class CustomerListAdapter3 extends BaseExpandableListAdapter
{
    private List companies;
    private Context context;
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    
    /**
     * Leaves every field null; only the two-argument constructor sets up the list and inflaters.
     */
    private CustomerListAdapter3()
    {
    }

    public CustomerListAdapter3(Context context1, List list)
    {
        context = context1;
        companies = list;
        groupInflater = LayoutInflater.from(context1);
        childInflater = LayoutInflater.from(context1);
    }

    /**
     * Returns null when the company has no customer list; otherwise j indexes that list directly.
     */
    public final Object getChild(int i, int j)
    {
        List list = ((CompanyEntity)companies.get(i)).getCustomerList();
        if(list != null)
            return list.get(j);
        else
            return null;
    }

    public final long getChildId(int i, int j)
    {
        return (long)j;
    }

    /**
     * Reuses the AvatarViewHolder tagged on a recycled row, or inflates customerlist_2_item_2 and
     * tags a new one. Each bind resets the avatar background and then loads the pre-photo path, or
     * clears the image when that path is null or blank, so a recycled row drops the previous
     * customer's picture.
     */
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        AvatarViewHolder avatarviewholder;
        if(view == null) {
            avatarviewholder = new AvatarViewHolder(this,(byte) 0);

            view = childInflater.inflate(R.layout.customerlist_2_item_2, null);

            avatarviewholder.avatar = (WebImageView)view.findViewById(R.id.head);

            avatarviewholder.nameText = (TextView)view.findViewById(R.id.nameTv);

            avatarviewholder.badge = (ImageView)view.findViewById(R.id.joined);

            view.setTag(avatarviewholder);
        } else {
            avatarviewholder = (AvatarViewHolder)view.getTag();
        }
        List list = ((CompanyEntity)companies.get(i)).getCustomerList();
        if(list!=null){
            CustomerEntity customer = (CustomerEntity)list.get(j);
            if(customer != null){
                avatarviewholder.nameText.setText(customer.getName());

                String prePortraitUrl = customer.getPrePhoto();

                avatarviewholder.avatar.setBackgroundResource(R.drawable.headimage);
                if(prePortraitUrl == null || prePortraitUrl.trim().isEmpty())
                {
                	avatarviewholder.avatar.setImageDrawable(null);
                }
                else
                {                  
                	// Cached under /alvovia/<loginId>/avatar/, named by the text after the
                	// last slash. For example, "x/y/42.png" gives "42.png".
                	avatarviewholder.avatar.loadImageOrClear(CommonUtil.getFullUrl(customer.getPrePhoto()), (new StringBuilder("/alvovia/")).append(AppConfig.loginId).append("/avatar/").toString(), customer.getPrePhoto().substring(customer.getPrePhoto().lastIndexOf("/") + 1));
                }
                // The badge is shown only when getFlag() returns 9 and hidden otherwise; setting
                // both states matters on reused rows.
                int isJoined = customer.getFlag();
                if(9 == isJoined){
                    avatarviewholder.badge.setVisibility(View.VISIBLE);
                } else {
                    avatarviewholder.badge.setVisibility(View.GONE);
                }
            }
            // The size limits are applied whenever the company has a customer list, even when the
            // customer itself is null.
            avatarviewholder.avatar.setMaxHeight(50);
            avatarviewholder.avatar.setMaxWidth(50);
        }
        return view;
    }

    /**
     * A null customer list gives zero children, matching getChild and getChildView.
     */
    public final int getChildrenCount(int i)
    {
        List list = ((CompanyEntity)companies.get(i)).getCustomerList();
        if(list != null)
            return list.size();
        else
            return 0;
    }

    public final Object getGroup(int i)
    {
        return companies.get(i);
    }

    public final int getGroupCount()
    {
        return companies.size();
    }

    public final long getGroupId(int i)
    {
        return (long)i;
    }

    /**
     * Reuses or inflates customerlist_2_item_1 and fills in the name and count from the company at
     * i. flag is isExpanded: expanded rows get the dropup arrow and collapsed ones dropdown, set
     * on every bind so reused rows show the right arrow.
     */
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        TextViewHolder txtViewHolder;
        CompanyEntity company;
        if(view == null){
            txtViewHolder = new TextViewHolder(this, (byte)0);

            view = groupInflater.inflate(R.layout.customerlist_2_item_1, null);

            txtViewHolder.titleText = (TextView)view.findViewById(R.id.companyNameTv);

            txtViewHolder.subText = (TextView)view.findViewById(R.id.countTv);

            txtViewHolder.badge = (ImageView)view.findViewById(R.id.dropImg);
            view.setTag(txtViewHolder);
        }
        else{
            txtViewHolder = (TextViewHolder)view.getTag();
        }
        company = (CompanyEntity)companies.get(i);
        // A null company leaves the reused row's old texts but still updates the arrow.
        if(company != null){
            txtViewHolder.titleText.setText(company.getName());

            // The count is followed by 人; for example, 12 gives "12人".
            txtViewHolder.subText.setText((new StringBuilder(String.valueOf(company.getCount()))).append("人").toString());
        }
        if(flag){
            txtViewHolder.badge.setBackgroundResource(R.drawable.dropup);
        }
        else {
            txtViewHolder.badge.setBackgroundResource(R.drawable.dropdown);
        }                     
        return view;
    }

    /**
     * Ids are positions, so they are not stable across list changes.
     */
    public final boolean hasStableIds()
    {
        return false;
    }

    public final boolean isChildSelectable(int i, int j)
    {
        return true;
    }
}
