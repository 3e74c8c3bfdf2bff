/*
 * Lists employees for selection, each row showing an avatar, a name with an optional title, and a
 * check box. getView inflates a row or reuses a recycled one, keeps its views in a
 * WorkmateSelectViewHolder set as the tag, and fills them from the employee. The check box only
 * reflects the employee's flag, since no listener is attached here. setEmployees replaces the list
 * reference without notifying observers.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

public final class WorkmateSelectAdapter extends BaseAdapter
{
    //好友实体列表
    private List employees;
    //上下文
    private Context context;

    private LayoutInflater inflater;

    /**
     * 好友列表构造方法<br>
     * @param context
     * @param employees
     */
    public WorkmateSelectAdapter(Context context, List employees)
    {
        super();
        //初始化好友实体
        this.employees = employees;
        //初始化上下文
        this.context = context;
        //初始化上下文控制类
        inflater = LayoutInflater.from(context);
    }

    /**
    * 为好友实体列表赋值
    * @param employees
    */
    public void setEmployees(List employees)
    {
        this.employees = employees;
    }

    /**
    * 得到好友数量
    */
    public int getCount()
    {
        return employees.size();
    }

    /**
    * 根据索引得到好友对象
    */
    public Object getItem(int index)
    {
        return employees.get(index);
    }

    /**
    * 根据索引得到索引号
    */
    public long getItemId(int index)
    {
        return index;
    }

    /**
     * 获取内容
     */
    public View getView(int index, View inView, ViewGroup parent)
    {
        WorkmateSelectViewHolder viewHolder = null;
        // Only a freshly inflated row runs findViewById. Recycled rows reuse the holder stored in
        // their tag.
        if (inView == null)
        {
            viewHolder = new WorkmateSelectViewHolder();
            inView = inflater.inflate(R.layout.pselectworkmate_item, null);

            viewHolder.headImg = (WebImageView)inView.findViewById(R.id.headImg);

            viewHolder.nameText = (TextView)inView.findViewById(R.id.nameAndTitleTv);
            viewHolder.checkBox = (CheckBox)inView.findViewById(R.id.checked);

            inView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (WorkmateSelectViewHolder)inView.getTag();
        }
        // 填充值
        EmployeeEntity employee = (EmployeeEntity)employees.get(index);
        if (employee != null)
        {
            String headImgUrl = employee.getPrePhoto();
            // The default background and the cleared image reset a recycled row before any new
            // avatar load, so a blank URL leaves the default head.
            viewHolder.headImg.setBackgroundResource(R.drawable.headimage);
            viewHolder.headImg.setImageDrawable(null);
            
            if(headImgUrl != null && !headImgUrl.trim().isEmpty()){

                String imgPath = CommonUtil.getFullUrl(headImgUrl);
                String downPath = "/alvovia/"+AppConfig.loginId+"/avatar/";
                // The saved file name is the last path segment. For example, x/y/p.png saves as
                // p.png, and a URL without a slash is used whole.
                String savePath = headImgUrl.substring(headImgUrl.lastIndexOf("/")+1);
                viewHolder.headImg.loadImageOrClear(imgPath,downPath,savePath);
            }
            
            String orderNameStr = employee.getTitle();
            if(orderNameStr != null && !"".equals(orderNameStr))
            {
                // Two spaces separate the name and the title. For example, A and B show as "A
                // (B)".
                orderNameStr = employee.getName() + "  (" + orderNameStr +")";
            }
            else
            {
                orderNameStr = employee.getName();
            }
            viewHolder.nameText.setText(orderNameStr);
            // Only flag 9 checks the box. Any other value unchecks it, which also clears a checked
            // state left on a recycled row.
            if(9 == employee.getFlag()){
                viewHolder.checkBox.setChecked(true);
            }else{
                viewHolder.checkBox.setChecked(false);
            }
            // Visibility is restored because a recycled row may have been hidden earlier for a
            // null item.
            inView.setVisibility(View.VISIBLE);
            
        }
        else
        {
            // A null entry keeps its slot in the list and still counts in getCount, but its row is
            // hidden.
            inView.setVisibility(View.GONE);
        }
        return inView;
    }

}
