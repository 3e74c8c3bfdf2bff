/*
 * Opens CustomerInfoActivity for a tapped search result. The customer id comes from the Integer
 * tag on the row's customername TextView, not from the position or row id. The search adapter must
 * set that tag on every row, or this cast fails.
 */
package cn.alvovia.account;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.activity.CustomerInfoActivity;

final class SearchResultClickListener implements android.widget.AdapterView.OnItemClickListener
{

	SearchResultClickListener(SearchTextWatcher searchtextwatcher)
	{
		super();
		handler = searchtextwatcher;
	}


	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		int j = ((Integer)((TextView)view.findViewById(R.id.customername)).getTag()).intValue();
		Intent intent = new Intent(handler.owner.activity, CustomerInfoActivity.class);
		intent.putExtra("customerId", j);
		handler.owner.activity.startActivity(intent);
	}

	final SearchTextWatcher handler;
}
