/*
 * Adapter for a list of selectable groups, each row showing the name with its count and a
 * checkbox. getView inflates a row once, caches its views in a GroupViewHolder2 kept as the row's
 * tag, and on every bind sets text, check state and checkbox tag from the GroupItem at that
 * position. setItems only swaps the list reference and does not notify the list view.
 */
package cn.alvovia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.attachment.GroupItem;

import java.util.List;

/**
 * 选择群组适配器
 * @ClassName SelectGroupAdapter
 */
public final class SelectGroupAdapter extends BaseAdapter {
	/**
	 * Elements must be GroupItem; a null entry leaves the row's views as they were last
	 * bound.
	 */
	private List items;
	private Context context;
	private LayoutInflater inflater;

	public SelectGroupAdapter(Context context,List items) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	public void setItems(List items){
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	/**
	 * The id is just the position, so it changes when items move.
	 */
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder2 holder;
		if (convertView == null) {
			holder = new GroupViewHolder2(this);
			convertView = inflater.inflate(R.layout.select_group_item, null);
			holder.checkBox = (CheckBox)convertView.findViewById(R.id.groupCheck);
			holder.nameAndCountView = (TextView) convertView.findViewById(R.id.nameAndCountTv);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder2) convertView.getTag();
		}
		GroupItem groupItem = (GroupItem) items.get(position);
		if(groupItem != null){
			// A group named A with count 3 shows "A (3)".
			holder.nameAndCountView.setText(groupItem.getName()+ " ("+groupItem.getCount()+")");
			// The check state is set on both branches, so a recycled row never keeps an earlier
			// state.
			if(groupItem.isSelected()){
				holder.checkBox.setChecked(true);
			}else {
				holder.checkBox.setChecked(false);
			}
			// The group id is stored as the checkbox tag, replacing the tag from any earlier bind
			// of a recycled row.
			holder.checkBox.setTag(groupItem.getGroupId());
		}
		return convertView;
	}
}
