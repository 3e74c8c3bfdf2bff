/*
 * List adapter for phone contacts that also builds the letter index used by the side bar. The
 * constructor records the position where each first letter starts. getView shows a letter header
 * only on the first row of each group. It hands out its single ContactFilter for searching and
 * attaches an AddContactClickListener to each row's action button.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.account.RegisterPresenter;
import cn.alvovia.account.StringUtils;
import cn.alvovia.util.ContactItem;

import java.util.HashMap;
import java.util.List;

public final class PhoneAddressAdapter extends BaseAdapter implements Filterable {
	final PhoneAddressListActivity activity;
	/**
	 * The list being shown. The filter takes it as the full set while loading, and click handlers
	 * index into it by row position.
	 */
	List contacts;
	private LayoutInflater inflater;
	private final ContactFilter filter;
	
	public PhoneAddressAdapter(PhoneAddressListActivity activity, Context context, List contacts) {
		this.filter = new ContactFilter(this);
		this.activity = activity;
		inflater = LayoutInflater.from(context);
		this.contacts = contacts;
		// 初始化字母提示hashmap
		activity.contactMap = new HashMap<String, Integer>();
		// letters is sized to the whole list but filled only at group starts, so the other slots
		// stay null. PhoneIndexListener reads it only at positions stored in contactMap.
		activity.letters = new String[contacts.size()];
		for (int i = 0; i < contacts.size(); i++) {
			String firstLatter = PhoneAddressListActivity.getIndexLetter((((ContactItem) contacts.get(i)).getSortKey()));
			String previousLatter;
			previousLatter = (i-1 >= 0) ? PhoneAddressListActivity.getIndexLetter((((ContactItem) contacts.get(i-1)).getSortKey())) : " ";
			// Example: if the rows give letters A, A and B, contactMap gets A→0 and B→2. The first
			// row is compared against a single space.
			if (!previousLatter.equals(firstLatter)) {
				String name = PhoneAddressListActivity.getIndexLetter((((ContactItem) contacts.get(i)).getSortKey()));
				activity.contactMap.put(name, i);
				activity.letters[i] = name;
			}
		}
	}
	
	@Override
	public final int getCount() {
		return contacts.size();
	}

	@Override
	public final Object getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item, null);
			holder = new ContactViewHolder(this);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.function = (ImageButton) convertView.findViewById(R.id.function);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			// Attached once per inflated row; the row it acts on comes from the holder tag, which
			// is refreshed below on every bind.
			holder.function.setOnClickListener(new AddContactClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// 根据position获取分类的首字母
		String currentStr = PhoneAddressListActivity.getIndexLetter(((ContactItem) contacts.get(position)).getSortKey());
		// 上一项的首字母
		String previousStr;
		previousStr = (position-1 >= 0) ? PhoneAddressListActivity.getIndexLetter(((ContactItem) contacts.get(position-1)).getSortKey()) : " ";
		if (!previousStr.equals(currentStr)) {
			holder.alpha.setVisibility(View.VISIBLE);
			holder.alpha.setText(currentStr);
		} else {
			holder.alpha.setVisibility(View.GONE);
		}
		holder.name.setText(((ContactItem) contacts.get(position)).getName());
		// 处理联系方式
		holder.mobile.setText(((ContactItem) contacts.get(position)).getMobile());
		RegisterPresenter rPresenter = new RegisterPresenter(activity.context);
		// The action button is shown only when both mobile checks pass, and is hidden otherwise.
		if(StringUtils.hasLength(((ContactItem) contacts.get(position)).getMobile(), 11)
				&& rPresenter.isPhoneValidSilently(((ContactItem) contacts.get(position)).getMobile())){
			holder.function.setVisibility(View.VISIBLE);
		}else{
			holder.function.setVisibility(View.GONE);
		}
		// Joined rows show the completed icon and all others the add icon.
		if (((ContactItem) contacts.get(position)).isJoined()) {
			holder.function.setBackgroundResource(R.drawable.joincomplete);
		} else {
			holder.function.setBackgroundResource(R.drawable.add);
		}
		// Position and tag are reset on every bind because recycled views still carry the holder
		// of an earlier row.
		holder.position = position;
		holder.function.setTag(holder);
		return convertView;
	}
	
	@Override
	public final Filter getFilter() {
		return this.filter;
	}
}
