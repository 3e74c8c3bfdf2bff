package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.attachment.EmployeeItem;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.widget.WebImageView;

import java.util.List;

/**
 * 选择联系人列表适配器
 * @ClassName SelectEmployeeAdapter
 */
public final class SelectEmployeeAdapter extends BaseAdapter {
	/**
	 * Elements must be EmployeeItem; a null entry leaves the row's views as they were last bound.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;

	public SelectEmployeeAdapter(Context context,List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * Only swaps the reference; the list redraws once notifyDataSetChanged is called.
	 */
	public void setItems(List items){
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		EmployeeViewHolder holder;
		if (convertView == null) {
			holder = new EmployeeViewHolder(this);
			convertView = inflater.inflate(R.layout.select_employee_item, null);
			holder.headImage = (WebImageView)convertView.findViewById(R.id.headImg);
			holder.nameAndTitleView = (TextView) convertView.findViewById(R.id.nameAndTitleTv);
			holder.imperialIcon = (ImageView) convertView.findViewById(R.id.imperialIcon);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.employeeCheck);
			convertView.setTag(holder);
		} else {
			holder = (EmployeeViewHolder) convertView.getTag();
		}
		EmployeeItem employee = (EmployeeItem) items.get(position);
		if(employee != null){
			String content = employee.getTitle();
			String concatContent = "";
			// Content is appended in parentheses only when non-empty, e.g. title "A" with content
			// "B" shows "A (B)".
			if(content != null && !"".equals(content)){
				concatContent = " (" + content +")";
			}
			holder.nameAndTitleView.setText(employee.getName()+ concatContent);
			if(employee.isChecked()){
				holder.checkBox.setChecked(true);
			}else {
				holder.checkBox.setChecked(false);
			}
			// The checkbox carries the item's teamUserId as its tag.
			holder.checkBox.setTag(employee.getTeamUserId());
			
			// Only roleId 1 shows the imperial icon; every other value hides it.
			if(employee.getRoleId() == 1){
				holder.imperialIcon.setVisibility(View.VISIBLE);
			}else{
				holder.imperialIcon.setVisibility(View.GONE);
			}
			
			String headImageUrl = employee.getPrePhoto();
			// The default avatar is set first, so a recycled row never shows the previous picture;
			// loading happens only for a non-blank getPrePhoto().
			holder.headImage.setBackgroundResource(R.drawable.headimage);
			holder.headImage.setImageDrawable(null);
			if(headImageUrl!=null && !headImageUrl.trim().isEmpty()){
				// The cache file name is the text after the last "/", or the whole string when
				// there is none.
				holder.headImage.loadImageOrClear(CommonUtil.getFullUrl(headImageUrl), "/alvovia/"+AppConfig.loginId+"/avatar/", headImageUrl.substring(headImageUrl.lastIndexOf("/")+1));
			}
		}
		return convertView;
	}
}
