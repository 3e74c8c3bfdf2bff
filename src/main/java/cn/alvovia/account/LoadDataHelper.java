/*
 * Reloads customers and then companies with AppConfig credentials, groups each customer under its
 * company, and binds the result to CompanyListView's expandable list. doRequest does the network
 * work and fills loaded, which onSuccess then reads. Customers whose company id is not among the
 * loaded companies are dropped. onSuccess also clears AppConfig.clientUpdated and refreshes the
 * main badges.
 */
package cn.alvovia.account;

import android.content.Context;
import android.graphics.Color;

import cn.alvovia.config.AppConfig;
import cn.alvovia.activity.MainActivity;
import cn.alvovia.adapter.CompanyManageAdapter;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

final class LoadDataHelper extends HandlerHelp
{

	@Override
	public final void onSuccess()
	{
		// Clearing and refilling keeps the same groups object, so anything else holding that
		// reference sees the new contents.
		owner.groups.clear();
		owner.groups.addAll(loaded);
		owner.companyAdapter = new CompanyManageAdapter(context, owner.groups, owner.activity);
		CompanyListView.expandableListView.setAdapter(owner.companyAdapter);
		CompanyListView.expandableListView.setCacheColorHint(Color.TRANSPARENT);
		CompanyListView.expandableListView.setOnGroupExpandListener(new SingleExpandHelperListener(this));
		CompanyListView.expandableListView.setOnChildClickListener(new CustomerClickHelperListener(this));
		// In this class clientUpdated is cleared only here, after the list is bound.
		AppConfig.clientUpdated = false;
		MainActivity.updateBadges();
	}

	@Override
	public final void doRequest()
		throws ApiException, JSONException
	{
		CompanyListPm model = null;
		CustomerListPm customerListPm = new CustomerListPm();
		customerListPm.setMobile(AppConfig.mobile);
		customerListPm.setPassword(AppConfig.password);
		customerListPm.setTeamId(AppConfig.teamId);
		// If either refresh throws, doRequest stops before anything is added to loaded.
		List customers = owner.customerDao.refreshCustomers(customerListPm);
		model = new CompanyListPm();
		model.setMobile(AppConfig.mobile);
		model.setPassword(AppConfig.password);
		model.setTeamId(AppConfig.teamId);
		owner.companies = owner.companyDao.refreshCompanies(model);
		// Keyed by company id, the LinkedHashMap keeps the server's company order. A repeated id
		// keeps its first position but takes the later entity. Example: companies [7:A, 9:B, 7:C]
		// give the order 7, 9, with 7 mapped to C.
		Map map = new LinkedHashMap();
		CompanyEntity companyEntity;
		for (Iterator iterator = owner.companies.iterator(); iterator.hasNext(); map.put(companyEntity.getCompanyId(), companyEntity))
			companyEntity = (CompanyEntity)iterator.next();

		// attach each customer to its company
		CustomerEntity customerEntity;
		for (Iterator iterator1 = customers.iterator(); iterator1.hasNext();)
		{
			customerEntity = (CustomerEntity)iterator1.next();
			CompanyEntity companyEntity1 = (CompanyEntity)map.get(customerEntity.getCompanyId());
			if (companyEntity1 != null)
			{
				List customerList = companyEntity1.getCustomerList();
				// An existing list on the company entity is appended to in place; a new one is
				// created only when it is null.
				if (customerList == null)
					customerList = new ArrayList();
				customerList.add(customerEntity);
				companyEntity1.setCustomerList(customerList);
			}
		}
		CompanyEntity companyEntity2;
		// onSuccess replaces the contents of owner.groups with these companies.
		for (Iterator iterator2 = map.values().iterator(); iterator2.hasNext(); loaded.add(companyEntity2))
			companyEntity2 = (CompanyEntity)iterator2.next();

	}

	/**
	 * The context is kept here as well as passed to HandlerHelp, because onSuccess builds the
	 * adapter with it.
	 */
	protected LoadDataHelper(CompanyListView companylistview, Context context1)
	{
		super(context1);
		owner = companylistview;
		context = context1;
	}

	final CompanyListView owner;
	Context context;
	/**
	 * Filled by doRequest and read by onSuccess; it is created once per instance.
	 */
	final List loaded = new ArrayList();
}
