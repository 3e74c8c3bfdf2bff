/*
 * Wraps CompanyService to list, search, delete and rename companies, and checks a typed company
 * name against the server's list. Each server call first reloads the stored user through
 * UserManager. loadCompanies and updateCompany send that user's phone and password, while
 * deleteCompany sends AppConfig.mobile and AppConfig.password. Exceptions from the service calls
 * are printed and swallowed, so callers get the previous list or false instead. companies holds
 * the last loaded list, and each load overwrites it.
 */
package cn.alvovia.account;

import android.content.Context;
import android.widget.EditText;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CompanyDelPm;
import cn.alvovia.api.params.CompanyEditorPm;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class CompanyManager extends BasePresenter
{

	public CompanyManager(Context context1)
	{
		context = context1;
		companyDao = new CompanyService(context);
		userStore = new UserManager(context);
		currentUser = new UserEntity();
		companies = new ArrayList();
	}

	/**
	 * Refreshes the list from the server using the stored user's phone, password and
	 * AppConfig.teamId. If the refresh throws, companies keeps its previous contents, and those
	 * are returned.
	 */
	private List loadCompanies()
		throws ApiException
	{
		CompanyListPm model = null;
		model = new CompanyListPm();
		currentUser = userStore.loadLocalUser();
		model.setMobile(currentUser.getPhone());
		model.setPassword(currentUser.getPwd());
		model.setTeamId(AppConfig.teamId);
		try
		{
			companies = companyDao.refreshCompanies(model);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return companies;
	}

	/**
	 * Passes the two ints through unchanged to the local companyDao query, with no network
	 * request.
	 */
	public final List listCompanies(int i, int j)
	{
		return companyDao.listCompanies(i, j);
	}

	public final List searchCompanies(int i, int j, String s)
	{
		return companyDao.searchCompanies(i, j, s);
	}

	public final boolean deleteCompany(int i)
		throws ApiException
	{
		CompanyDelPm model = null;
		boolean flag = false;
		model = new CompanyDelPm();
		currentUser = userStore.loadLocalUser();
		model.setCompanyId(i);
		model.setMobile(AppConfig.mobile);
		model.setPassword(AppConfig.password);
		model.setTeamId(AppConfig.teamId);
		try
		{
			flag = companyDao.deleteCompany(model);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	/**
	 * Returns true only when the text from getTrimmedText is non-empty and no company in a freshly
	 * loaded list has exactly that name. Otherwise it shows a toast and returns false. Example:
	 * with companies "A" and "B", input "B" matches the second entry and returns false, while "C"
	 * scans both entries and returns true. The match uses equals, so it is case-sensitive.
	 */
	public final boolean validateCompanyName(EditText edittext)
		throws ApiException
	{
		boolean flag = false;
		String s = getTrimmedText(edittext);
		if (s == null || s.isEmpty())
		{
			showToast("\u8BF7\u586B\u5199\u516C\u53F8\u540D\u79F0");
			return flag;
		}
		companies = loadCompanies();
		boolean flag1 = false;
		int i = 0;
		// The scan stops at the first matching name; an empty list ends it at once, so the name is
		// accepted.
		do
		{
			if (i >= companies.size())
				break;
			CompanyEntity companyentity = (CompanyEntity)companies.get(i);
			if (s.equals(companyentity.getName()))
			{
				flag1 = true;
				break;
			}
			i++;
		} while (true);
		if (flag1)
			showToast("\u8BE5\u516C\u53F8\u5DF2\u5B58\u5728");
		else
			flag = true;
		return flag;
	}

	/**
	 * Builds an edit request from company id i, the entered name and the stored user's
	 * credentials. Returns editCompany's result, or false when that call throws.
	 */
	public final boolean updateCompany(EditText edittext, int i)
		throws ApiException
	{
		boolean flag = false;
		String s = getTrimmedText(edittext).toString().trim();
		CompanyEditorPm model = new CompanyEditorPm();
		currentUser = userStore.loadLocalUser();
		model.setCompanyId(i);
		model.setCompanyName(s);
		model.setMobile(currentUser.getPhone());
		model.setTeamId(AppConfig.teamId);
		model.setPassword(currentUser.getPwd());
		try
		{
			flag = companyDao.editCompany(model);
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		return flag;
	}

	private CompanyService companyDao;
	private List companies;
	private List companyBuffer;
	private UserManager userStore;
	private UserEntity currentUser;

	{
		companies = null;
		companyBuffer = null;
	}
}
