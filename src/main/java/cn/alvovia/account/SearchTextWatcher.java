/*
 * Switches between the company list and a customer search list as the search text changes. Only
 * afterTextChanged acts. Blank or whitespace-only text hides the search list and shows the
 * expandable list. Other text is searched through ContactPresenter's contactDao.findByKey, the
 * results are bound with CustomerSearchAdapter, and the visibility is swapped the other way.
 * Tapping a result goes through SearchResultClickListener.
 */
package cn.alvovia.account;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import cn.alvovia.R;
import cn.alvovia.adapter.CustomerSearchAdapter;

import java.util.List;

final class SearchTextWatcher implements TextWatcher
{

	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	SearchTextWatcher(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void afterTextChanged(Editable editable)
	{
		ListView listview = (ListView)owner.activity.findViewById(R.id.customerSearchList);
		// Example: text "  " trims to empty, so the search list is hidden and the company list
		// returns.
		if (editable.toString() == null || editable.toString().trim().isEmpty())
		{
			listview.setVisibility(View.GONE);
			CompanyListView.expandableListView.setVisibility(View.VISIBLE);
		} else
		{
			ContactPresenter contactsearchmanager = new ContactPresenter(owner.context);
			String s = editable.toString();
			// The untrimmed text is passed to the search, so leading or trailing spaces reach
			// findByKey. A new ContactPresenter is created on every change.
			List list = contactsearchmanager.contactDao.findByKey(s);
			if (!editable.toString().trim().isEmpty())
			{
				// A new adapter and click listener are set on each change, so the list always
				// shows the latest query's results.
				listview.setAdapter(new CustomerSearchAdapter(owner.context, list));
				listview.setCacheColorHint(Color.TRANSPARENT);
				listview.setVisibility(View.VISIBLE);
				CompanyListView.expandableListView.setVisibility(View.GONE);
				listview.setOnItemClickListener(new SearchResultClickListener(this));
			} else
			{
				listview.setVisibility(View.GONE);
				CompanyListView.expandableListView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{
	}

	final CompanyListView owner;
}
