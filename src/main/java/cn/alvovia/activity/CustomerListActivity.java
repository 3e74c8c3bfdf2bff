/*
 * Shows customers in a grouped, expandable list with a search box above it. onCreate sets up both
 * lists, keeps the search list hidden, reads the CUSTOMERIDARRAY extra and starts
 * LoadCustomerListTask. Clicks, clearing and text changes are handled by listener objects built
 * with this activity. Those listeners can reach its fields: groups, childMap, searchResults and
 * the two adapters.
 */
package cn.alvovia.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;

import cn.alvovia.R;
import cn.alvovia.adapter.CustomerListAdapter;
import cn.alvovia.adapter.CustomerListAdapter3;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.CustomerService;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerListActivity extends BaseActivity {
	ExpandableListView customerListView;
	CustomerService contactDao;
	CompanyService companyDao;
	List groups, searchResults;
	int[] customerIds;
	Map childMap = null;
	/**
	 * Set in onCreate to whether the network was available when the screen started.
	 */
	boolean loaded = false;
	CustomerListAdapter3 groupAdapter = null;
	AutoCompleteTextView searchInput;
	ImageButton clearBtn;
	ListView searchListView;
	CustomerListAdapter searchAdapter;

	private ImageButton returnBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customerlist_2);

		returnBtn = findImageButton(R.id.returnBtn);
		returnBtn.setOnClickListener(returnClickListener);

		clearBtn = (ImageButton) findViewById(R.id.del);
		clearBtn.setOnClickListener(clearClickListener);
		searchInput = (AutoCompleteTextView) findViewById(R.id.search);
		searchInput.addTextChangedListener(searchWatcher);

		searchListView = (ListView) findViewById(R.id.search_listview);
		searchResults = new ArrayList();
		searchAdapter = new CustomerListAdapter(context, searchResults);
		searchListView.setAdapter(searchAdapter);
		// The search list starts hidden, so only the grouped list shows until a search is made.
		searchListView.setVisibility(View.GONE);
		searchListView.setDivider(null);
		searchListView.setOnItemClickListener(itemClickListener);

		childMap = new HashMap();
		customerListView = (ExpandableListView) findViewById(R.id.customer_expandlistview);
		customerListView.setGroupIndicator(null);
		customerListView.setDivider(null);
		customerListView
				.setOnChildClickListener(new CustomerChildClickListener(this));
		customerListView
				.setOnGroupExpandListener(new GroupExpandListener(this));
		groups = new ArrayList();
		companyDao = new CompanyService(context);
		contactDao = new CustomerService(context);

		// Null when the launching intent carries no such extra.
		customerIds = getIntent().getIntArrayExtra("CUSTOMERIDARRAY");
		loaded = CommonUtil.isNetworkAvailable(context);
		new LoadCustomerListTask(this, context).showDefaultProgressIfConnected();
	}

	/**
	 * These listener fields are initialized when the activity object is constructed, before
	 * onCreate runs, so they already exist when onCreate attaches them.
	 */
	View.OnClickListener returnClickListener = new ListBackClickListener(
			this);

	View.OnClickListener clearClickListener = new ClearSearchClickListener(
			this);
	AdapterView.OnItemClickListener itemClickListener = new CustomerItemClickListener(
			this);
	TextWatcher searchWatcher = new SearchTextWatcher(this);
}
