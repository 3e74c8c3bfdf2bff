/*
 * Loads the company list and posts the outcome to owner.handler. It sends what 1 with the list, 10
 * with an ApiException, or 11 for any other exception. For tab 500 it fetches customers and then
 * companies, groups the customers under their companies in server order, and sends a new list.
 * Other tabs resend the current owner.groups unchanged. Exactly one message is sent per run,
 * because sendToTarget follows the whole try.
 */
package cn.alvovia.account;

import android.os.Message;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.net.ApiException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoadDataRunnable implements Runnable
{

	LoadDataRunnable(CompanyListView companylistview)
	{
		super();
		owner = companylistview;
	}


	@Override
	public final void run()
	{
		Message message;
		// Starting from the current groups means a tab other than 500 reposts what is already
		// shown.
		List list = owner.groups;
		try
		{
			// Only tab 500 fetches anything. Any other value goes straight to clearing
			// clientUpdated and posting success.
			switch (AppConfig.tabIndex)
			{
			case 500:
				CompanyListPm model = null;
				CustomerListPm customerListPm = new CustomerListPm();
				customerListPm.setMobile(AppConfig.mobile);
				customerListPm.setPassword(AppConfig.password);
				customerListPm.setTeamId(AppConfig.teamId);
				List customers = owner.customerDao.refreshCustomers(customerListPm);
				model = new CompanyListPm();
				model.setMobile(AppConfig.mobile);
				model.setPassword(AppConfig.password);
				model.setTeamId(AppConfig.teamId);
				owner.companies = owner.companyDao.refreshCompanies(model);
				// The LinkedHashMap keeps company order by first appearance and the last entity
				// for a repeated id. Example: [3:A, 5:B] yields the list A, B.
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
						if (customerList == null)
							customerList = new ArrayList();
						customerList.add(customerEntity);
						companyEntity1.setCustomerList(customerList);
					}
				}
				// Building a new list leaves owner.groups untouched until ListHandler swaps it in.
				list = new ArrayList();
				CompanyEntity companyEntity2;
				for (Iterator iterator2 = map.values().iterator(); iterator2.hasNext(); list.add(companyEntity2))
					companyEntity2 = (CompanyEntity)iterator2.next();

				break;
			}
			// Reached only without an exception, so a failed load leaves clientUpdated unchanged.
			AppConfig.clientUpdated = false;
			message = owner.handler.obtainMessage(1, list);
		}
		catch (ApiException apiexception)
		{
			// obj is set here because ListHandler casts it to ApiException for what 10.
			message = owner.handler.obtainMessage(10);
			message.obj = apiexception;
		}
		catch (Exception exception)
		{
			// Any other exception, including a runtime one, sends what 11 with no obj.
			message = owner.handler.obtainMessage(11);
		}
		message.sendToTarget();
	}

	final CompanyListView owner;
}
