/*
 * Keeps a local store of companies in step with the server. Read methods go straight to
 * CompanyDao. add, refresh, delete and edit first post through an API object built on the stored
 * context, and they write locally only when doPost returns true. Rows written locally take their
 * login, team and team-user ids from the static AppConfig fields. add, delete and edit set
 * AppConfig.customerRefreshNeeded so that other screens reload. ApiException and JSONException
 * from the API calls pass through to the caller.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.CompanyAddAPI;
import cn.alvovia.api.CompanyDelAPI;
import cn.alvovia.api.CompanyEditorAPI;
import cn.alvovia.api.CompanyListAPI;
import cn.alvovia.api.params.CompanyAddPm;
import cn.alvovia.api.params.CompanyDelPm;
import cn.alvovia.api.params.CompanyEditorPm;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.dao.CompanyDao;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 公司服务类
 *
 */
public final class CompanyService {

	/**
	 * Used to build each API object; the DAO is created from the same context in the constructor.
	 */
	private Context context;

	private CompanyDao companyDao;

	/**
	 * The no-argument constructor is private, so every instance is built with a context and
	 * therefore holds a DAO.
	 */
	@SuppressWarnings("unused")
	private CompanyService() {
	}

	// 构造方法
	public CompanyService(Context context) {
		this.context = context;
		companyDao = new CompanyDao(context);
	}

	/**
	 * 获取公司实体
	 * 
	 * @param companyId
	 * @return
	 */
	public final CompanyEntity getCompany(int companyId) {
		return companyDao.findByCompanyId(companyId);
	}

	/**
	 * 获取公司实体
	 * 
	 * @param teamUserId
	 * @param companyName
	 * @return
	 */
	public final CompanyEntity findCompany(int teamUserId, String companyName) {
		return companyDao.findByTeamUserIdAndName(teamUserId, companyName);
	}

	/**
	 * 获取公司列表
	 * 
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public final List listCompanies(int loginId, int teamId) {
		return companyDao.findByLoginIdAndTeamId(loginId, teamId);
	}

	/**
	 * 查询公司列表
	 * 
	 * @param loginId
	 * @param teamId
	 * @param companyName
	 * @return
	 */
	public final List searchCompanies(int loginId, int teamId,
			String companyName) {
		return companyDao.searchCompanies(loginId, teamId, companyName);
	}

	/**
	 * 添加新公司
	 * 
	 * @param companyAddPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final List addCompany(CompanyAddPm companyAddPm)
			throws ApiException, JSONException {
		CompanyAddAPI companyAddAPI = new CompanyAddAPI(context);
		companyAddAPI.setRequestParam(companyAddPm);
		// Only a true doPost leads to a local insert. On false, no row is added, but the list
		// below is still read and returned.
		if (companyAddAPI.doPost()) {
			// 持久化
			int companyId = (Integer) companyAddAPI.getHandleResult();

			// The row is built locally instead of being fetched again. The name comes from the
			// request, the ids from AppConfig, count starts at 1 and type at 0.
			CompanyEntity companyEntity = new CompanyEntity();
			// The create date and the modify date get the same timestamp string, so the two fields
			// match on a new row.
			String nowDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
			companyEntity.setCount(1);
			companyEntity.setCreateDate(nowDate);
			companyEntity.setLoginId(AppConfig.loginId);
			companyEntity.setModifyDate(nowDate);
			companyEntity.setName(companyAddPm.getCompanyName());
			companyEntity.setTeamId(AppConfig.teamId);
			companyEntity.setTeamUserId(AppConfig.teamUserId);
			companyEntity.setType(0);
			companyEntity.setCompanyId(companyId);
			companyDao.insertCompany(companyEntity);
		}

		// Set whether or not the post succeeded.
		AppConfig.customerRefreshNeeded = true;

		// Reads back with the request's team id, so the caller gets the whole list for that team,
		// not just the new row.
		return companyDao.findByLoginIdAndTeamId(AppConfig.loginId,
				companyAddPm.getTeamId());
	}

	/**
	 * 刷新公司列表
	 * 
	 * @param companyListPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final List refreshCompanies(CompanyListPm companyListPm)
			throws ApiException, JSONException {
		CompanyListAPI companyListAPI = new CompanyListAPI(context);

		// Starts empty so that the variable is defined when the post fails; either way the method
		// returns the DAO query.
		List companyList = new ArrayList();

		companyListAPI.setRequestParam(companyListPm);
		if (companyListAPI.doPost()) {
			// On success the server list replaces the local one. All rows for this login and team
			// are deleted before insertAll, so companies the server no longer returns disappear
			// locally.
			companyList = (List) companyListAPI.getHandleResult();

			// 持久化
			companyDao.deleteByLoginIdAndTeamId(AppConfig.loginId,
					companyListPm.getTeamId());

			companyDao.insertAll(companyList);
		}

		// When doPost returns false, the local rows are left as they were and returned, so the
		// caller still gets cached data.
		return companyDao.findByLoginIdAndTeamId(AppConfig.loginId,
				companyListPm.getTeamId());
	}

	/**
	 * 判断客户是否存在
	 * 
	 * @param teamUserId
	 * @param companyId
	 * @param phone
	 * @param name
	 * @return
	 */
	public final boolean existsCustomer(int teamUserId, int companyId,
			String phone, String name) {
		return companyDao.existsCustomer(teamUserId, companyId, phone,
				name);
	}

	/**
	 * 删除公司
	 * 
	 * @param companyDelPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final boolean deleteCompany(CompanyDelPm companyDelPm)
			throws ApiException, JSONException {
		// Stays false unless the server confirms. A false doPost and a false result both return
		// false and leave the local row in place.
		boolean isSucceed = false;

		CompanyDelAPI companyDelAPI = new CompanyDelAPI(context);

		companyDelAPI.setRequestParam(companyDelPm);
		if (companyDelAPI.doPost()) {
			// 持久化
			isSucceed = (Boolean) companyDelAPI.getHandleResult();
			if (isSucceed)
				companyDao.deleteByCompanyId(companyDelPm.getCompanyId());
		}

		// Set even when nothing was deleted.
		AppConfig.customerRefreshNeeded = true;

		return isSucceed;
	}

	// 编辑公司
	public final boolean editCompany(CompanyEditorPm companyEditorPm)
			throws ApiException, JSONException {
		boolean isSucceed = false;

		CompanyEditorAPI companyEditorAPI = new CompanyEditorAPI(context);

		companyEditorAPI.setRequestParam(companyEditorPm);
		if (companyEditorAPI.doPost()) {
			// 持久化
			isSucceed = (Boolean) companyEditorAPI.getHandleResult();
			if (isSucceed) {
				// Only the name is changed locally; the other stored columns keep their values.
				companyDao.updateName(companyEditorPm.getCompanyId(),
						companyEditorPm.getCompanyName());
			}
		}

		AppConfig.customerRefreshNeeded = true;

		return isSucceed;
	}

}
