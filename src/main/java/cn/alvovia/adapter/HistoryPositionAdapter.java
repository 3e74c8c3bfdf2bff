/*
 * Shows each HistoryPositionEntity as one text line of province, city and address separated by
 * single spaces.
 */
package cn.alvovia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.entity.HistoryPositionEntity;

import java.util.List;

public final class HistoryPositionAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items;
	private Context context;

	public HistoryPositionAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// The position itself serves as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call; convertView is never reused.
		View view = inflater.inflate(R.layout.historypositionlist_item, null);

		TextView addressText = (TextView) view.findViewById(R.id.address);
		// Province A, city B and address C give "A B C". A null String part is appended by
		// StringBuilder as the text null.
		addressText
				.setText(new StringBuilder()
						.append(((HistoryPositionEntity) this.items
								.get(position)).getProvince()).append(" ")
						.append(((HistoryPositionEntity) this.items
								.get(position)).getCity()).append(" ")
						.append(((HistoryPositionEntity) this.items
								.get(position)).getAddress()).toString());
		return view;
	}
}
