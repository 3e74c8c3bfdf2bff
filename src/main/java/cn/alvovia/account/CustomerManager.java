/*
 * Wraps CustomerService to read, validate, edit and delete customers and to fetch their notes.
 * Network requests carry AppConfig's mobile, password and team id. Each request method also
 * reloads the local user into currentUser. Failures are printed and turned into false or the
 * locally stored data, not rethrown.
 */
package cn.alvovia.account;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CustomerDelPm;
import cn.alvovia.api.params.CustomerEditorPm;
import cn.alvovia.api.params.CustomerNoteListPm;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.CustomerService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public final class CustomerManager extends BasePresenter
{

	public CustomerManager(Context context1)
	{
		customers = new ArrayList();
		customerDao = new CustomerService(context1);
		userStore = new UserManager(context1);
		currentUser = new UserEntity();
		context = context1;
	}

	/**
	 * Local lookup by customer id through customerDao, with no request built.
	 */
	public final CustomerEntity getCustomer(int i)
	{
		return customerDao.getCustomer(i);
	}

	public final boolean validateCustomerForm(EditText edittext, EditText edittext1, EditText edittext2, EditText edittext3)
	{
		boolean flag = false;
		if (getTrimmedText(edittext) == null || getTrimmedText(edittext).isEmpty())
		{
			CommonUtil.showToast(context, "\u8BF7\u586B\u5199\u516C\u53F8\u540D\u79F0");
			return flag;
		}
		if (getTrimmedText(edittext1) == null || getTrimmedText(edittext1).isEmpty())
		{
			CommonUtil.showToast(context, "\u8BF7\u586B\u5199\u5BA2\u6237\u59D3\u540D");
			return flag;
		}
		if (getTrimmedText(edittext2) != null && !getTrimmedText(edittext2).trim().isEmpty() && (!isAllowedPhone(getTrimmedText(edittext2))))
			return flag;
		if (getTrimmedText(edittext3) != null && !getTrimmedText(edittext3).trim().isEmpty() && (!CommonUtil.isValidEmail(getTrimmedText(edittext3))))
		{
			CommonUtil.showToast(context, "\u8BF7\u63D0\u4F9B\u6709\u6548\u7684\u90AE\u7BB1\u5730\u5740");
			return flag;
		}
		flag = true;
		return flag;
	}

	/**
	 * Copies the entity's phone, department, title, email and name into the edit request, along
	 * with company id i. toString is called on each of these fields, so none may be null. Returns
	 * true only when editCustomer returns true, and false when it returns false or throws.
	 */
	public final boolean updateCustomer(CustomerEntity customerentity, int i)
		throws ApiException
	{
		CustomerEditorPm model = null;
		boolean flag = false;
		model = new CustomerEditorPm();
		currentUser = userStore.loadLocalUser();
		model.setCmobile(customerentity.getPhone().toString());
		model.setCompanyId(i);
		model.setCustomerId(customerentity.getCustomerId());
		model.setDepartment(customerentity.getDepartment().toString());
		model.setTitle(customerentity.getTitle().toString());
		model.setEmail(customerentity.getEmail().toString());
		model.setMobile(AppConfig.mobile);
		model.setTeamId(AppConfig.teamId);
		model.setPassword(AppConfig.password);
		model.setName(customerentity.getName().toString());
		try
		{
			if (customerDao.editCustomer(model))
			{
				flag = true;
				return flag;
			}
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			return flag;
		}
		flag = false;
		return flag;
	}

	/**
	 * Returns deleteCustomer's result for customer id i, or false when that call throws.
	 */
	public final boolean deleteCustomer(int i)
		throws ApiException
	{
		CustomerDelPm model = null;
		boolean flag = false;
		model = new CustomerDelPm();
		currentUser = userStore.loadLocalUser();
		model.setCustomerId(i);
		model.setMobile(AppConfig.mobile);
		model.setPassword(AppConfig.password);
		model.setTeamId(AppConfig.teamId);
		try
		{
			flag = customerDao.deleteCustomer(model);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	/**
	 * Fetches only when noteCache has no entry for this id. Otherwise no request is made, and the
	 * customer's stored notes are returned, as they are when the fetch fails.
	 * Exceptions are printed and swallowed.
	 */
	public final List getCustomerNotes(int i)
	{
		CustomerNoteListPm model = null;
		model = new CustomerNoteListPm();
		currentUser = userStore.loadLocalUser();
		model.setCustomerId(i);
		model.setMobile(AppConfig.mobile);
		model.setPassword(AppConfig.password);
		model.setTeamId(AppConfig.teamId);
		List notes = customerDao.listCustomerNotes(i);
		try
		{
			// Any non-null noteCache entry for this id skips the refresh, whatever the entry
			// holds.
			if (AppConfig.noteCache.get(i) == null)
			{
				Log.e("b", "addDown");
				notes = customerDao.refreshCustomerNotes(model);
			}
		}
		catch (ApiException apiexception)
		{
			apiexception.printStackTrace();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return notes;
	}

	/**
	 * Local read only, with no credentials and no network request.
	 */
	public final List listCustomerNotes(int customerId)
	{
		return customerDao.listCustomerNotes(customerId);
	}

	CustomerService customerDao;
	UserManager userStore;
	private List customers;
	UserEntity currentUser;


}
