package cn.alvovia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.activity.SelGroupListActivity;
import cn.alvovia.attachment.GroupItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择组适配器
 * @ClassName SelGroupListAdapter
 */
public final class SelGroupListAdapter  extends BaseAdapter {
	/**
	 * groups backs every row; each element is cast to GroupItem in getView, so any other type
	 * throws ClassCastException.
	 */
	private List groups;
	private List items = new ArrayList();
	private LayoutInflater inflater;
	int mode;

	private SelGroupListActivity activity;

	public SelGroupListAdapter(SelGroupListActivity activity, List groups,int mode) {
		this.activity = activity;
		this.groups = groups;
		this.mode = mode;
		inflater = LayoutInflater.from(activity);
	}

	public final int getCount() {
		return groups.size();
	}

	public final Object getItem(int position) {
		return groups.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent){
		SelGroupListHolder holder;
		if(convertView == null){
			holder = new SelGroupListHolder();
			convertView = inflater.inflate(R.layout.selgrouplist_item, null);
			// position is stored only when the row is first inflated; a recycled row keeps the
			// position it was created for.
			holder.position = position;
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.countView = (TextView) convertView.findViewById(R.id.altogether);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.isAdd);
			convertView.setTag(holder);
		}else{
			holder = (SelGroupListHolder) convertView.getTag();
		}
		GroupItem groupItem = (GroupItem) groups.get(position);
		// The checkbox is set from isSelected() on every bind, so a reused row never keeps an
		// earlier check state.
		holder.checkBox.setChecked(groupItem.isSelected());
		holder.nameView.setText(groupItem.getName().toString());
		// The count is shown in parentheses, e.g. 5 becomes "(5)".
		holder.countView.setText("("+groupItem.getCount()+")");
		return convertView;
	}
	
}
