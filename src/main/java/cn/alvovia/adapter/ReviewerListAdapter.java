/*
 * Shows employees with an avatar, a name with an optional title, and a delete icon on each row.
 * getView inflates a row or reuses a recycled one, keeps its views in a ReviewerViewHolder set as
 * the tag, fills them, and gives the delete icon a new DeleteClickListener holding the employee
 * and its index at that moment. That listener removes the entry from the employees list and calls
 * notifyDataSetChanged, which rebinds the visible rows.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

/**
 * Reviewer (employee) list with a delete icon on each row. employees is package-visible so
 * DeleteClickListener can remove from it.
 */
public final class ReviewerListAdapter extends BaseAdapter
{
	//好友实体列表
	List employees;
	//上下文
	Context context;

	private LayoutInflater inflater;

	/**
	 * 好友列表构造方法<br>
	 * @param context
	 * @param employees
	 */
	public ReviewerListAdapter(Context context, List employees)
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
	 * 得到好友数量
	 */
	public int getCount()
	{
		// This reads the same list that DeleteClickListener shrinks, so a removal lowers the count
		// straight away.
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
		ReviewerViewHolder viewHolder = null;
		if (inView == null)
		{
			viewHolder = new ReviewerViewHolder();
			inView = inflater.inflate(R.layout.customerlist_2_item_2, null);

			viewHolder.headImg = (WebImageView)inView.findViewById(R.id.head);

			viewHolder.joinedIcon = (ImageView)inView.findViewById(R.id.joined);

			viewHolder.nameText = (TextView)inView.findViewById(R.id.nameTv);

			inView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ReviewerViewHolder)inView.getTag();
		}
		// 填充值
		EmployeeEntity employee = (EmployeeEntity)employees.get(index);
		if (employee != null)
		{
			viewHolder.headImg.setBackgroundResource(R.drawable.alvovia);
			
			String orderNameStr = employee.getTitle();
			if(orderNameStr != null && !"".equals(orderNameStr))
			{
				// Two spaces separate the name and the title. For example, A and B show as "A
				// (B)", and a null or empty title shows just the name.
				orderNameStr = employee.getName() + "  (" + orderNameStr +")";
			}
			else
			{
				orderNameStr = employee.getName();
			}
			viewHolder.nameText.setText(orderNameStr);
			
			String headImgUrl = employee.getPrePhoto();
			viewHolder.headImg.setBackgroundResource(R.drawable.headimage);
			if(headImgUrl != null && !headImgUrl.trim().isEmpty()){

				String imgPath = CommonUtil.getFullUrl(headImgUrl);
				String downPath = "/alvovia/"+AppConfig.loginId+"/avatar/";
				// The saved file name is the last path segment of the photo URL, placed under the
				// login's avatar folder.
				String savePath = headImgUrl.substring(headImgUrl.lastIndexOf("/")+1);
				viewHolder.headImg.loadImageOrClear(imgPath,downPath,savePath);
				
			}else{
				// Without a URL the image is cleared, so a recycled row drops the previous avatar.
				viewHolder.headImg.setImageDrawable(null);
			}
			
			viewHolder.joinedIcon.setBackgroundResource(R.drawable.deteam);
			// A new listener is made on every bind and captures this index. After a removal, the
			// refresh rebinds the rows, so their listeners receive the new indexes.
			viewHolder.joinedIcon.setOnClickListener(new DeleteClickListener(this,employee,index));
		}
		return inView;
	}

}
