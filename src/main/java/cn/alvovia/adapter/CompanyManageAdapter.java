/*
 * Expandable list adapter for managing companies: each group is a CompanyEntity from the shared
 * companies list, and its children are that company's customers. Group rows carry a
 * CompanyGroupHolder whose edit and delete icons open an inline rename field or a delete dialog.
 * Confirming the dialog starts DeleteCompanyTask and confirming the rename starts
 * UpdateCompanyNameTask; both change companies and then call notifyDataSetChanged. The companies
 * list, context and activity are package-visible so those listeners and tasks can reach them.
 */
package cn.alvovia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

public final class CompanyManageAdapter extends BaseExpandableListAdapter
{
    private LayoutInflater groupInflater;
    private LayoutInflater childInflater;
    /**
     * Held by reference; the delete and rename tasks edit it in place, so group positions shift
     * after a delete.
     */
    List companies;
    Context context;
    Activity activity;
    
    public CompanyManageAdapter(Context context1, List list, Activity activity1)
    {
        context = context1;
        companies = list;
        groupInflater = LayoutInflater.from(context1);
        childInflater = LayoutInflater.from(context1);
        activity = activity1;
    }


    /**
     * Builds a confirm dialog whose message names the company at the holder's position. The
     * positive button starts the delete through DeleteConfirmListener and the negative one only
     * dismisses the dialog. The position is read when the dialog is built.
     */
    protected final void showDeleteDialog(CompanyGroupHolder companygroupholder)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setMessage((new StringBuilder("\u60A8\u786E\u8BA4\u5220\u9664\u516C\u53F8\uFF1A")).append(((CompanyEntity)companies.get(companygroupholder.position)).getName()).append("\u5417\uFF1F\u8BE5\u516C\u53F8\u4E0B\u7684\u6240\u6709\u5BA2\u6237\u4E5F\u5C06\u88AB\u5220\u9664 ").toString());
        builder.setTitle("\u63D0\u793A");
        builder.setPositiveButton("\u5220\u9664", new DeleteConfirmListener(this, companygroupholder));
        builder.setNegativeButton("\u653E\u5F03", new CancelDialogListener2(this));
        builder.create().show();
    }

    /**
     * Returns null when the company has no customer list; a non-null list is indexed directly, so
     * a j past its end throws.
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
     * Reuses the holder tagged on a recycled row, or inflates cusperson_item and tags a new
     * holder. The avatar comes from the remote pre-photo path if it has non-blank text, else from
     * the local pre-photo path, and otherwise the image is cleared.
     */
    public final View getChildView(int i, int j, boolean flag, View view, ViewGroup viewgroup)
    {
        CompanyChildHolder companychildholder;
        if(view == null)
        {
            companychildholder = new CompanyChildHolder(this, (byte)0);
            view = childInflater.inflate(R.layout.cusperson_item, null);
            companychildholder.avatar = (WebImageView)view.findViewById(R.id.customerHead);
            companychildholder.nameText = (TextView)view.findViewById(R.id.customerName);
            companychildholder.idText = (TextView)view.findViewById(R.id.customerId);
            view.setTag(companychildholder);
        } else
        {
            companychildholder = (CompanyChildHolder)view.getTag();
        }
        // A company without a customer list, or a null customer, leaves the reused row's old texts
        // in place.
        List list = ((CompanyEntity)companies.get(i)).getCustomerList();
        if(list != null)
        {
            CustomerEntity customer = (CustomerEntity)list.get(j);
            if(customer != null)
            {
                companychildholder.nameText.setText(customer.getName());
                companychildholder.idText.setText(Integer.toString(customer.getCustomerId()));
                String prePortraitUrl = customer.getPrePhoto();
                    if(prePortraitUrl == null || prePortraitUrl.trim().isEmpty())
                    {
                        String prePortraitLocalUrl = customer.getLocalPrePhoto();
                        if(prePortraitLocalUrl == null || prePortraitLocalUrl.trim().isEmpty())
                        {
                            // Clearing matters on recycled rows, which may still show another
                            // customer's avatar.
                            companychildholder.avatar.setImageDrawable(null);
                            
                        }
                        else
                        {
                        	// The local path goes through the same full-URL helper and cache
                        	// folder as the remote one, and its file name is the text after the
                        	// last slash.
                        	companychildholder.avatar.loadImageOrClear(CommonUtil.getFullUrl(prePortraitLocalUrl), (new StringBuilder("/alvovia/")).append(AppConfig.loginId).append("/avatar/").toString(), prePortraitLocalUrl.substring(prePortraitLocalUrl.lastIndexOf("/") + 1));
                        }
                    }
                    else
                    {
                    	// The image is cached under /alvovia/<loginId>/avatar/, named by the
                    	// text after the last slash. For example, "a/b/p1.jpg" gives "p1.jpg", and
                    	// a path with no slash is used whole.
                    	companychildholder.avatar.loadImageOrClear(CommonUtil.getFullUrl(customer.getPrePhoto()), (new StringBuilder("/alvovia/")).append(AppConfig.loginId).append("/avatar/").toString(), customer.getPrePhoto().substring(customer.getPrePhoto().lastIndexOf("/") + 1));

                    }
            }
        }
        return view;
    }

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
     * Builds or reuses a header row. A new holder starts with editing false and gets its edit and
     * delete listeners once. A reused holder keeps its editing flag, so a row being renamed stays
     * in edit mode while its group is expanded.
     */
    public final View getGroupView(int i, boolean flag, View view, ViewGroup viewgroup)
    {
        CompanyGroupHolder companygroupholder;
        CompanyEntity company;
        if(view == null)
        {
            companygroupholder = new CompanyGroupHolder(this, (byte)0);
            view = groupInflater.inflate(R.layout.customerlist_item, null);
            companygroupholder.nameText = (TextView)view.findViewById(R.id.companyName);
            companygroupholder.countText = (TextView)view.findViewById(R.id.personNum);
            companygroupholder.arrowIcon = (ImageView)view.findViewById(R.id.downView);
            companygroupholder.moreToolLayout = (LinearLayout)view.findViewById(R.id.moreTool);
            companygroupholder.editLayout = (LinearLayout)view.findViewById(R.id.editCompany);
            companygroupholder.editing = false;
            companygroupholder.editButton = (ImageView)view.findViewById(R.id.editCompanyBtn);
            companygroupholder.editIcon = (ImageView)view.findViewById(R.id.customerEdit);
            companygroupholder.editIcon.setOnClickListener(new EditCompanyClickListener(this));
            companygroupholder.deleteIcon = (ImageView)view.findViewById(R.id.customerDel);
            companygroupholder.deleteIcon.setOnClickListener(new DeleteCompanyClickListener(this));
            view.setTag(companygroupholder);
        } else
        {
            companygroupholder = (CompanyGroupHolder)view.getTag();
        }
        // Outside edit mode, the name, count and arrow are shown and the tools and rename field
        // hidden; in edit mode these views are left as EditCompanyClickListener set them.
        if(!companygroupholder.editing)
        {
            companygroupholder.nameText.setVisibility(View.VISIBLE);
            companygroupholder.countText.setVisibility(View.VISIBLE);
            companygroupholder.arrowIcon.setVisibility(View.VISIBLE);
            companygroupholder.moreToolLayout.setVisibility(View.GONE);
            companygroupholder.editLayout.setVisibility(View.GONE);
        }
        company = (CompanyEntity)companies.get(i);
        if(company != null)
        {
            companygroupholder.nameText.setText(company.getName());
            companygroupholder.countText.setText((new StringBuilder(String.valueOf(company.getCount()))).append("\u4EBA").toString());
        }
        // flag is isExpanded. When expanded, the arrow points up and the edit and delete tools
        // appear only for type 0 companies that are not being edited. When collapsed, the arrow
        // points down, the tools and rename field are hidden and editing is reset, so collapsing a
        // group cancels an unfinished rename.
        if(flag)
        {
            companygroupholder.arrowIcon.setBackgroundResource(R.drawable.dropup);
            if(company.getType() == 0)
            {
                if(!companygroupholder.editing)
                    companygroupholder.moreToolLayout.setVisibility(View.VISIBLE);
            } else
            {
                companygroupholder.moreToolLayout.setVisibility(View.GONE);
            }
        } else
        {
            companygroupholder.arrowIcon.setBackgroundResource(R.drawable.dropdown);
            companygroupholder.moreToolLayout.setVisibility(View.GONE);
            companygroupholder.nameText.setVisibility(View.VISIBLE);
            companygroupholder.countText.setVisibility(View.VISIBLE);
            companygroupholder.arrowIcon.setVisibility(View.VISIBLE);
            companygroupholder.editLayout.setVisibility(View.GONE);
            companygroupholder.editing = false;
        }
        // Refreshed on every bind because the holder may be reused for another group; the delete
        // and rename listeners and tasks read the id, position and holder tags.
        companygroupholder.companyIdText = Integer.toString(company.getCompanyId());
        companygroupholder.editIcon.setTag(companygroupholder);
        companygroupholder.editButton.setTag(companygroupholder);
        companygroupholder.position = i;
        companygroupholder.deleteIcon.setTag(companygroupholder);
        return view;
    }

    /**
     * Ids are positions, so deleting a company shifts the ids of every later group.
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
