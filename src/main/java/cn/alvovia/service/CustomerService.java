/*
 * Manages customers and their notes, both on the server and in local DAOs. Each write sets a
 * request on an API object, calls doPost and reads getHandleResult, then mirrors the change
 * locally only after doPost returns true. refreshCustomers and refreshCustomerNotes work
 * incrementally: they read the last update time from RefreshTimeDao, send it with the request,
 * merge what the server returns and store the server's new update time. Adding, deleting and
 * editing customers set AppConfig.customerRefreshNeeded.
 */
package cn.alvovia.service;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.CustomerAddAPI;
import cn.alvovia.api.CustomerDelAPI;
import cn.alvovia.api.CustomerEditorAPI;
import cn.alvovia.api.CustomerListAPI;
import cn.alvovia.api.CustomerNoteAPI;
import cn.alvovia.api.CustomerNoteListAPI;
import cn.alvovia.api.CustomerSuggestAPI;
import cn.alvovia.api.params.CustomerAddPm;
import cn.alvovia.api.params.CustomerDelPm;
import cn.alvovia.api.params.CustomerEditorPm;
import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.api.params.CustomerNoteListPm;
import cn.alvovia.api.params.CustomerNotePm;
import cn.alvovia.api.params.CustomerSuggestPm;
import cn.alvovia.dao.CustomerDao;
import cn.alvovia.dao.CustomerNoteDao;
import cn.alvovia.dao.RefreshTimeDao;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.RefreshTimeEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

/**
 * 客户服务类
 * 
 */
public final class CustomerService {

	/**
	 * Shared by the API objects and by the extra DAOs created per call (CustomerNoteDao,
	 * RefreshTimeDao).
	 */
	private Context context;

	private CustomerDao customerDao;

	@SuppressWarnings("unused")
	private CustomerService() {
	}

	// 构造方法
	public CustomerService(Context context) {
		this.context = context;
		customerDao = new CustomerDao(context);
	}

	/**
	 * 添加新客户
	 * 
	 * @param customerAddPm
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final int addCustomer(CustomerAddPm customerAddPm)
			throws ApiException, JSONException {
		// Returns 0 when doPost is false; otherwise returns the id the server hands back.
		int customerId = 0;

		CustomerAddAPI customerAddAPI = new CustomerAddAPI(context);

		customerAddAPI.setRequestParam(customerAddPm);
		if (customerAddAPI.doPost()) {
			// 持久化
			customerId = (Integer) customerAddAPI.getHandleResult();
			// The local row is built from the request. Photo, memo and local photo paths start as
			// empty strings, and flag is 1, the value listCustomers filters on, so the new
			// customer appears in that list.
			CustomerEntity customerEntity = new CustomerEntity();
			customerEntity.setCompanyId(customerAddPm.getCompanyId());
			customerEntity.setDepartment(customerAddPm.getDepartment());
			customerEntity.setEmail(customerAddPm.getEmail());
			customerEntity.setLocalPhoto("");
			customerEntity.setLocalPrePhoto("");
			customerEntity.setLoginId(AppConfig.loginId);
			customerEntity.setMemo("");
			customerEntity.setName(customerAddPm.getName());
			customerEntity.setPhone(customerAddPm.getCmobile());
			customerEntity.setPhoto("");
			customerEntity.setPrePhoto("");
			customerEntity.setTeamId(customerAddPm.getTeamId());
			customerEntity.setTeamUserId(AppConfig.teamUserId);
			customerEntity.setTitle(customerAddPm.getTitle());
			customerEntity.setCustomerId(customerId);
			customerEntity.setFlag(1);
			String nowDate = DateUtil.formatNow("yyyy-MM-dd HH:mm:ss");
			customerEntity.setModifyDate(nowDate);
			customerEntity.setCreateDate(nowDate);

			customerDao.insertCustomer(customerEntity);

			// Set only on success here, whereas deleteCustomer sets it always.
			AppConfig.customerRefreshNeeded = true;
		}

		return customerId;
	}

	/**
	 * 添加客户联系人
	 * 
	 * @param customerNotePm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final int addCustomerNote(CustomerNotePm customerNotePm)
			throws ApiException, JSONException {
		// Returns the server's integer result, or 0 when doPost is false. Nothing is stored
		// locally here; refreshCustomerNotes is where notes are inserted into CustomerNoteDao.
		int result = 0;

		CustomerNoteAPI customerNoteAPI = new CustomerNoteAPI(context);

		customerNoteAPI.setRequestParam(customerNotePm);
		if (customerNoteAPI.doPost()) {
			result = (Integer) customerNoteAPI.getHandleResult();
		}

		return result;
	}

	/**
	 * 获取联系人列表
	 * 
	 * @param customerId
	 * @return
	 */
	public final List listCustomerNotes(int customerId) {
		CustomerNoteDao customerNoteDao = new CustomerNoteDao(context);
		return customerNoteDao.findByCustomerId(customerId);
	}

	/**
	 * 获取客户列表
	 * 
	 * @return
	 */
	public final List listCustomers(int loginId, int teamId) {
		// Returns only rows with flag 1; listCustomerPage calls findCustomers with no flag filter.
		return customerDao.findCustomersByFlag(loginId, teamId, 1);
	}

	/**
	 * 刷新客户列表
	 * 
	 * @param customerListPm
	 * @return
	 * @throws ApiException
	 * @throws JSONException
	 */
	public final List refreshCustomers(CustomerListPm customerListPm)
			throws ApiException, JSONException {
		// Read up front for the final query, which runs on both the success and the failure path.
		int teamId = customerListPm.getTeamId();

		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(context);
		// 获取刷新时间实体
		RefreshTimeEntity refreshTimeEntity = refreshTimeDao.findByLoginTeamAction(AppConfig.loginId,
				customerListPm.getTeamId(), 6);
		// 取得更新时间
		String updateDate = refreshTimeEntity.getUpdateTime();

		// 判断是否为第一次获取
		boolean isNewDate = false;
		// The refresh-time entity is looked up by login, team and action 6 and used without a null
		// check, so the DAO has to return an entity even when no row exists. Null and empty both
		// mean no earlier sync: an empty updateDate is sent, and the entity is inserted later
		// rather than updated.
		if (null == updateDate || "".equals(updateDate)) {
			updateDate = "";
			isNewDate = true;
		}

		customerListPm.setUpdateDate(updateDate);

		CustomerListAPI customerListAPI = new CustomerListAPI(context);
		customerListAPI.setRequestParam(customerListPm);
		// The handle result is a map with three keys: custMap (customer id to CustomerEntity),
		// delIdList (ids to delete locally) and updateTime (the server's new sync time).
		if (customerListAPI.doPost()) {
			// 获得客户列表集合syncobject
			Map customerMap = (Map) customerListAPI.getHandleResult();
			// 获取客户列表syncmap
			Map syncCustomerMap = (Map) customerMap.get("custMap");
			// 获取删除的列表
			ArrayList deleteList = (ArrayList) customerMap.get("delIdList");
			// 删除服务端已删除的客户
			customerDao.deleteAll(deleteList);
			// 保存更新时间，最新的
			updateDate = (String) customerMap.get("updateTime");

			// 获取本地已有的客户
			List customerList = customerDao.findCustomers(AppConfig.loginId,
					customerListPm.getTeamId());
			// 按客户标识索引本地已有的客户
			Map existCustomerMap = new LinkedHashMap();
			
			// Indexes the local rows by customer id. The list is read after deleteAll, so ids the
			// server deleted cannot match below.
			for (CustomerEntity customerEntity : (List<CustomerEntity>) customerList) {
				existCustomerMap.put(customerEntity.getCustomerId(), customerEntity);
			}
			
			List updateList = new ArrayList();
			List insertList = new ArrayList();
			CustomerEntity newCustomerEntity;
			CustomerEntity exsitCustomerEntity;

			// Each synced customer becomes an update if its id is already known locally, otherwise
			// an insert. For an update, the local row id and memo are copied onto the server
			// entity, so the existing row is hit and the local memo survives. For example, with
			// local ids {5, 7} and synced ids {7, 9}: 7 is updated, 9 is inserted, and 5 stays
			// unless it was in delIdList.
			for (Integer i : (Set<Integer>) syncCustomerMap.keySet()) {
				// 当前集合
				newCustomerEntity = (CustomerEntity) syncCustomerMap.get(i);

				if (existCustomerMap.containsKey(i)) {
					exsitCustomerEntity = (CustomerEntity) existCustomerMap.get(i);
					newCustomerEntity.setId(exsitCustomerEntity.getId());
					newCustomerEntity.setMemo(exsitCustomerEntity.getMemo());
					updateList.add(newCustomerEntity);
				} else {
					insertList.add(newCustomerEntity);
				}
			}

			// Empty lists skip the DAO calls.
			if (updateList.size() > 0)
				customerDao.updateAll(updateList);
			if (insertList.size() > 0)
				customerDao.insertAll(insertList);

			// 保存或者更新刷新时间
			boolean isNew = false;
			if (isNewDate)
				isNew = true;
			// The first sync inserts the refresh-time entity; later syncs update its row by id.
			// The stored time is the server's updateTime, not the device clock.
			if (isNew) {
				refreshTimeEntity.setUpdateTime(updateDate);
				refreshTimeDao.insertRefreshTime(refreshTimeEntity);
			} else {
				refreshTimeDao.updateTimeById(refreshTimeEntity.getId(), updateDate);
			}
		}
		// Also returned when doPost is false, giving the cached customers with flag 1.
		return customerDao.findCustomersByFlag(AppConfig.loginId, teamId, 1);
	}

	/**
	 * 获取客户的联系人列表
	 * 
	 * @return
	 */
	public final List refreshCustomerNotes(CustomerNoteListPm customerNoteListPm)
			throws ApiException, JSONException {
		List customerNoteList;
		// 联系人集合
		Map customerNoteMap;
		// 将请求条件放入缓存
		AppConfig.noteCache.put(customerNoteListPm
				.getCustomerId(), customerNoteListPm);

		// The request stays in noteCache until the end of this method. If doPost or the
		// JSON handling throws, the removal below is skipped and the entry remains.
		RefreshTimeDao refreshTimeDao = new RefreshTimeDao(context);
		// 获取刷新时间实体
		RefreshTimeEntity refreshTimeEntity = refreshTimeDao
				.findByExtendId(customerNoteListPm.getCustomerId());
		// 取得更新时间
		String updateDate = refreshTimeEntity.getUpdateTime();

		// 判断是否为第一次获取
		boolean isNewDate = false;
		// The refresh time here is keyed by the customer id as extend id. Only null counts as a
		// first fetch; an empty string is sent unchanged and leads to an update, whereas
		// refreshCustomers treats empty as a first fetch too.
		if (null == updateDate) {
			updateDate = "";
			isNewDate = true;
		}

		CustomerNoteDao customerNoteDao = new CustomerNoteDao(context);
		CustomerNoteListAPI customerNoteListAPI = new CustomerNoteListAPI(
				context);

		customerNoteListPm.setUpdateTime(updateDate);
		customerNoteListAPI.setRequestParam(customerNoteListPm);
		if (customerNoteListAPI.doPost()) {
			customerNoteMap = (Map) customerNoteListAPI.getHandleResult();
			// The handle result map holds list and updateTime. The notes in list go straight to
			// insertAll; no local rows are removed or merged first.
			customerNoteDao.insertAll((List) customerNoteMap.get("list"));
			updateDate = (String) customerNoteMap.get("updateTime");

			// 保存或者更新刷新时间
			boolean isNew = false;
			if (isNewDate)
				isNew = true;
			// A first fetch also records the extend id and team id on the entity, so
			// findByExtendId can locate it next time.
			if (isNew) {
				refreshTimeEntity.setUpdateTime(updateDate);
				refreshTimeEntity.setExtendId(customerNoteListPm.getCustomerId());
				refreshTimeEntity.setTeamId(customerNoteListPm.getTeamId());
				refreshTimeDao.insertRefreshTime(refreshTimeEntity);
			} else {
				refreshTimeDao.updateTimeById(refreshTimeEntity.getId(), updateDate);
			}
		}

		// 将请求条件从缓存中移除
		AppConfig.noteCache.remove(Integer.valueOf(customerNoteListPm
				.getCustomerId()));

		// Reads back from the local DAO, so a false doPost still returns the notes already stored.
		customerNoteList = customerNoteDao.findByCustomerId(customerNoteListPm
				.getCustomerId());

		return customerNoteList;
	}

	/**
	 * 搜索联系人
	 * 
	 * @param customerName
	 * @return
	 */
	public final List searchCustomers(String customerName) {
		// Searches by name only; the query is not scoped by login or team.
		return customerDao.searchByName(customerName);
	}

	// 删除联系人
	public final boolean deleteCustomer(CustomerDelPm customerDelPm)
			throws ApiException, JSONException {
		// False when doPost is false or the server returns false; the local row is removed only
		// when the result is true.
		boolean isSucceed = false;

		CustomerDelAPI customerDelAPI = new CustomerDelAPI(context);
		customerDelAPI.setRequestParam(customerDelPm);
		if (customerDelAPI.doPost()) {
			isSucceed = (Boolean) customerDelAPI.getHandleResult();
			if (isSucceed) {
				// 持久化
				customerDao.deleteByCustomerId(customerDelPm.getCustomerId());
			}
		}
		
		// Set whatever the outcome.
		AppConfig.customerRefreshNeeded = true;

		return isSucceed;
	}

	// 编辑联系人
	public final boolean editCustomer(CustomerEditorPm customerEditorPm)
			throws ApiException, JSONException {
		boolean isSucceed = false;

		CustomerEditorAPI customerEditorAPI = new CustomerEditorAPI(context);
		customerEditorAPI.setRequestParam(customerEditorPm);
		if (customerEditorAPI.doPost()) {
			isSucceed = (Boolean) customerEditorAPI.getHandleResult();
			if (isSucceed){
				// A new entity holds the customer id, the edited fields and a fresh modify date.
				// It is passed to updateCustomer, keyed by the customer id.
				CustomerEntity customerEntity = new CustomerEntity();
				customerEntity.setCompanyId(customerEditorPm.getCompanyId());
				customerEntity.setCustomerId(customerEditorPm.getCustomerId());
				customerEntity.setName(customerEditorPm.getName());
				customerEntity.setPhone(customerEditorPm.getCmobile());
				customerEntity.setEmail(customerEditorPm.getEmail());
				customerEntity.setDepartment(customerEditorPm.getDepartment());
				customerEntity.setTitle(customerEditorPm.getTitle());
				customerEntity.setModifyDate(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
				customerDao.updateCustomer(customerEditorPm.getCustomerId(), customerEntity);
			}
			
			// Set whenever doPost returns true, even if the server's result is false.
			AppConfig.customerRefreshNeeded = true;
		}

		return isSucceed;
	}

	/**
	 * 客户建议
	 * 
	 * @param customerSuggestPm
	 * @return
	 * @throws JSONException
	 * @throws ApiException
	 */
	public final boolean suggestCustomer(CustomerSuggestPm customerSuggestPm)
			throws ApiException, JSONException {
		boolean isSucceed = false;

		CustomerSuggestAPI customerSuggestAPI = new CustomerSuggestAPI(context);
		customerSuggestAPI.setRequestParam(customerSuggestPm);
		// Nothing changes locally; only the server's boolean is returned, or false when doPost
		// fails.
		if (customerSuggestAPI.doPost())
			isSucceed = (Boolean) customerSuggestAPI.getHandleResult();

		return isSucceed;
	}

	public final CustomerEntity getCustomer(int customerId) {
		return customerDao.findByCustomerId(customerId);
	}
	
	/**
	 * 获取客户数据在客户页签中
	 * @param loginId
	 * @param teamId
	 * @return
	 */
	public final List listCustomerPage(int loginId, int teamId) {
		// Unlike listCustomers, no flag filter is applied.
		return customerDao.findCustomers(loginId, teamId);
	}

}
