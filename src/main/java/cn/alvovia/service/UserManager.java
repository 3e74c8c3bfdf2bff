/*
 * Wraps the user-related server calls and copies their results into the local user and employee
 * tables and the static fields of AppConfig. Each network method builds its API object with the
 * stored Context, sets the request parameter and calls doPost. Only when doPost returns true does
 * it cast getHandleResult to the type it expects. A failed post gives null, false or an empty
 * list, and ApiException and JSONException pass to the caller. login, registerContinue and
 * loadLocalUser set AppConfig.loginId, which getUserDetail and inviteUsers later read when writing
 * rows, so one of them must run first for those rows to carry the right owner.
 */
package cn.alvovia.service;

import android.content.Context;
import android.util.Log;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.LoginAPI;
import cn.alvovia.api.RegContinueAPI;
import cn.alvovia.api.UserChMobileAPI;
import cn.alvovia.api.UserDeatilAPI;
import cn.alvovia.api.UserInvitationAPI;
import cn.alvovia.api.UserRegisterAPI;
import cn.alvovia.api.UserUpdateAPI;
import cn.alvovia.api.VerificationCodeAPI;
import cn.alvovia.api.VerifyCodeAPI;
import cn.alvovia.api.params.LoginAPIPm;
import cn.alvovia.api.params.RegContinuePm;
import cn.alvovia.api.params.SubUserInvitationPm;
import cn.alvovia.api.params.UserChMobilePm;
import cn.alvovia.api.params.UserDetailPm;
import cn.alvovia.api.params.UserInvitationPm;
import cn.alvovia.api.params.UserRegisterPm;
import cn.alvovia.api.params.UserUpdatePm;
import cn.alvovia.api.params.VerificationCodelPm;
import cn.alvovia.api.params.VerifyCodePm;
import cn.alvovia.api.result.InvitationResult;
import cn.alvovia.api.result.UserRegister;
import cn.alvovia.dao.EmployeeDao;
import cn.alvovia.dao.UserDao;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public final class UserManager {
	/**
	 * Created in the public constructor; every local read and write of the signed-in user's row in
	 * this class goes through it.
	 */
	private UserDao userDao;
	private Context context;
	/**
	 * Stops code outside the class from creating an instance without a Context and a UserDao.
	 */
	private UserManager(){}
	public UserManager(Context context){
		this.context=context;
		userDao=new UserDao(context);
	}
	/**
	 * 获取本地个人信息
	 * @return
	 */
	public final UserEntity loadLocalUser(){
		// Returns null when no user is stored, and AppConfig.loginId then keeps whatever value it
		// had.
		UserEntity user=userDao.findUser();
		if(user!=null){
			AppConfig.loginId=user.getLoginId();
		}
		return user;
	}
	/**
	 * 登录
	 * @param login 登录信息
	 * @return UserEntity 登陆人信息 
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final UserEntity login(LoginAPIPm login) throws ApiException, JSONException{
		LoginAPI api=new LoginAPI(context);
		api.setRequestParam(login);
		// When the post fails, nothing is stored and null is returned.
		if(api.doPost()){
			UserEntity user=(UserEntity)api.getHandleResult();
			// Sets the password from the request and the current time, formatted as yyyy-MM-dd
			// HH:mm:ss, on the entity before it is inserted.
			user.setPwd(login.getPassword());
			user.setLastLogin(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			userDao.insertUser(user);
			
			// Set right after the insert, so later calls that read AppConfig.loginId refer to the
			// row just written.
			AppConfig.loginId=user.getLoginId();
			Log.e("vsrsion", user.getVsrsionDes()+"local");
		

		// A non-blank version description in the login response sets both upgrade flags to true
		// and stores its URL and text in AppConfig.
		if(!user.getVsrsionDes().trim().isEmpty()){
		AppConfig.hasNewVersion=true;
		AppConfig.forceUpgrade=true;
		AppConfig.updateUrl=user.getUrl();
		AppConfig.updateMessage=user.getVsrsionDes();
		Log.e("path", AppConfig.updateUrl);
		}
			// placeholder employee (flag 2, teamUserId 0) so the system messages join an employee row
			new EmployeeService(context).ensureEmployee(user.getLoginId());
			return user;
		}
		return null;
	}
	/**
	 * 继续注册
	 * @param continuePm
	 * @return
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final UserEntity registerContinue(RegContinuePm continuePm) throws ApiException, JSONException{
		// Stays null when the post fails, and that null is what the caller receives.
		UserEntity user=null;
		RegContinueAPI continueAPI=new RegContinueAPI(context);
		continueAPI.setRequestParam(continuePm);
		if(continueAPI.doPost()){
			// The stored row is built from the submitted form plus the ids the server returns, and
			// the four photo fields are set to empty strings rather than left unset.
			UserRegister register=(UserRegister)continueAPI.getHandleResult();
			user=new UserEntity();
			user.setEmail(continuePm.getEmail());
			user.setPhone(continuePm.getMobile());
			user.setTitle(continuePm.getTitle());
			user.setLoginId(register.getUserId());
			user.setTeamId(register.getTeamId());
			user.setPwd(continuePm.getPassword());
			user.setName(continuePm.getName());
			user.setPhoto("");
			user.setPrePhoto("");
			user.setLocalPhoto("");
			user.setLocalPrePhoto("");
			user.setLastLogin(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			userDao.insertUser(user);
			// Team, user, team-user and role ids are written to AppConfig only on success, for
			// later calls to read.
			AppConfig.teamId=register.getTeamId();
			AppConfig.loginId=register.getUserId();
			AppConfig.teamUserId=register.getTeamUserId();
			AppConfig.roleId=register.getRoleId();
			
		}
		return user;
		
	}
	/**
	 * 校验验证码
	 * @param verifyCodePm
	 * @return
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final UserEntity verifyCode(VerifyCodePm verifyCodePm) throws ApiException, JSONException{
		VerifyCodeAPI verifyCodeAPI=new VerifyCodeAPI(context);
		verifyCodeAPI.setRequestParam(verifyCodePm);
		if(verifyCodeAPI.doPost()){
			// The API's result is returned as given and is not stored locally.
			UserEntity user= (UserEntity)verifyCodeAPI.getHandleResult();
			return user;
		}
		return null;
		
	}
	/**
	 * 获取个人资料
	 * @param detailPm
	 * @return 如果为个人信息返回UserEntity,如果是同事信息则返回 EmployeeEntity
	 * @throws ApiException
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	public final Object getUserDetail(UserDetailPm detailPm) throws ApiException, JSONException{
		UserDeatilAPI  detailAPI=new UserDeatilAPI(context);
		detailAPI.setRequestParam(detailPm);
		
		if(detailAPI.doPost()){
			Map<String, String> map=(Map<String, String>)detailAPI.getHandleResult();
			// Type 1 refreshes the signed-in user's own profile and type 2 a colleague's row; any
			// other type returns null even after a successful post.
			if(1==detailPm.getType()){
				UserEntity userEntity=new UserEntity();
				userEntity.setCompany(map.get("company"));
				userEntity.setEmail(map.get("email"));
				userEntity.setName(map.get("name"));
				userEntity.setPhone(map.get("mobile"));
				userEntity.setTitle(map.get("title"));
				userEntity.setPhoto(map.get("headImageUrl"));
				userEntity.setPrePhoto(map.get("headImageUrlPre"));
				// The owner comes from AppConfig.loginId, not from the response, so a login or
				// local load must have set it first.
				userEntity.setLoginId(AppConfig.loginId);
				userEntity.setTeamId(detailPm.getTeamId());
				userDao.updateProfile(userEntity);
				return userEntity;
			}else if(2==detailPm.getType()){
				EmployeeEntity employeeEntity =new EmployeeEntity();
				employeeEntity.setEmail(map.get("email"));
				employeeEntity.setName(map.get("name"));
				employeeEntity.setPhone(map.get("mobile"));
				employeeEntity.setTitle(map.get("title"));
				employeeEntity.setLoginId(AppConfig.loginId);
				employeeEntity.setUserId(detailPm.getSelectId());
				employeeEntity.setTeamId(detailPm.getTeamId());
				// The response must carry a numeric roleId, otherwise Integer.parseInt throws
				// NumberFormatException.
				employeeEntity.setRoleId(Integer.parseInt(map.get("roleId")));
				EmployeeDao employeeDao=new EmployeeDao(context);
				employeeDao.updateBasicInfo(employeeEntity);
				return employeeEntity;
			}
		}
		return null;
	}
	/**
	 * 短信验证码
	 * @return
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final String requestVerificationCode(VerificationCodelPm vPm) throws ApiException, JSONException{
		VerificationCodeAPI api=new VerificationCodeAPI(context);
		api.setRequestParam(vPm);
		if(api.doPost()){
			// The string the server returns for the request; null when the post fails.
			String code=(String)api.getHandleResult();
			return code;
		}
		return null;
	}
	/**
	 * 邀请成员
	 * @param userInvitationPm
	 * @return
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final List inviteUsers(UserInvitationPm userInvitationPm) throws ApiException, JSONException{
		// Starts empty, so a failed post returns an empty list rather than null.
		List list=new ArrayList();
		UserInvitationAPI userInvitationAPI =new UserInvitationAPI(context);
		userInvitationAPI.setRequestParam(userInvitationPm);
		if(userInvitationAPI.doPost()){
			list=(List<InvitationResult>)userInvitationAPI.getHandleResult();
			
			int teamId=userInvitationPm.getTeamId();
			List<SubUserInvitationPm> pList=userInvitationPm.getList();
			// Indexes the submitted invitees by mobile number, so each server result, which
			// carries a mobile, can get back its email, name and title; if two invitees share a
			// number, the later one wins.
			Map<String,EmployeeEntity> maps=new HashMap<String, EmployeeEntity>();
			for (SubUserInvitationPm subUserInvitationPm : pList) {
				EmployeeEntity employeeEntity=new EmployeeEntity();
				employeeEntity.setEmail(subUserInvitationPm.getNewEmail());
				employeeEntity.setTitle(subUserInvitationPm.getNewTitle());
				employeeEntity.setName(subUserInvitationPm.getNewName());
				maps.put(subUserInvitationPm.getNewMobile(), employeeEntity);
			}
			
			
			List<EmployeeEntity> newUserList=new ArrayList<EmployeeEntity>(); 
			EmployeeDao employeeDao=new EmployeeDao(context);
			for (Object object : list) {
				// Only results the server marks as successful lead to a database write.
				if(((InvitationResult)object).isStatus()){
					
					// Looked up before the row is built, to choose between inserting it and
					// queueing it for update.
					EmployeeEntity tempEmployee= employeeDao.findByTeamUserId(((InvitationResult)object).getTeamUserId());
					//将邀请并创建成功的联系人插入数据库
					EmployeeEntity employeeEntity=new EmployeeEntity();
					EmployeeEntity temp=maps.get(((InvitationResult)object).getMobile());
					employeeEntity.setEmail(temp.getEmail());
					employeeEntity.setEnter(false);
					// Every row written from an invitation gets flag 1, role 3, hasCode true,
					// enter false and isSecrecy 0.
					employeeEntity.setFlag(1);
					employeeEntity.setHasCode(true);
					employeeEntity.setIsSecrecy(0);
					employeeEntity.setLoginId(AppConfig.loginId);
					employeeEntity.setName(temp.getName());
					employeeEntity.setPhone(((InvitationResult)object).getMobile());
					employeeEntity.setRoleId(3);
					employeeEntity.setTeamId(teamId);
					employeeEntity.setTeamUserId(((InvitationResult)object).getTeamUserId());
					employeeEntity.setTitle(temp.getTitle());
					// An unknown teamUserId is inserted at once; a known one is queued with userId
					// 0 and blank photo fields and written later by a single updateAll call. For
					// example, three successful results where one teamUserId already exists give
					// two inserts and one queued entry.
					if(tempEmployee==null){
						employeeDao.insertEmployee(employeeEntity);
					}else{
						employeeEntity.setUserId(0);
						employeeEntity.setLocalPhoto("");
						employeeEntity.setLocalPrePhoto("");
						employeeEntity.setPhoto("");
						employeeEntity.setPrePhoto("");
						newUserList.add(employeeEntity);
					}
					
				}
			}
			if(newUserList.size()>0){
				employeeDao.updateAll(AppConfig.loginId, newUserList);
			}
		}
		// Returns the server's InvitationResult list, including any entries that failed.
		return list;
	}
	public final boolean setCurrentTeam(int teamId,int teamUserId){
		 // Changes only the local row and returns what UserDao.updateTeam reports.
		 return userDao.updateTeam(teamId, teamUserId);
	}
	
	public final boolean setCurrentTeamAndRole(int teamId,int teamUserId,int roleId){
		 // A zero team or team-user id skips the database and returns false; for example, (5, 0,
		 // 2) returns false with no write.
		 return teamId!=0&&teamUserId!=0?userDao.updateTeamAndRole(teamId, teamUserId,roleId):false;
	
	}
	/**
	 * 修改手机号
	 * @param chMobilePm
	 * @return
	 * @throws ApiException 
	 * @throws JSONException 
	 */
	public final  boolean changeMobile(UserChMobilePm chMobilePm) throws ApiException, JSONException{
		UserChMobileAPI  chAPI=new UserChMobileAPI(context);
		chAPI.setRequestParam(chMobilePm);
		if(chAPI.doPost()){
			// The server's Boolean is the result; the local phone number is not changed here.
			return (Boolean)chAPI.getHandleResult();
		}
		return false;
	}
	public final boolean register(UserRegisterPm registerPm) throws ApiException, JSONException{
		UserRegisterAPI userRegisterAPI=new UserRegisterAPI(context);
		userRegisterAPI.setRequestParam(registerPm);
		// The stored row takes company and role from the registration, and no AppConfig field is
		// set here.
		if(userRegisterAPI.doPost()){
			UserRegister register=(UserRegister)userRegisterAPI.getHandleResult();
			
			
			UserEntity userEntity=new UserEntity();
			userEntity.setCompany(registerPm.getCompany());
			userEntity.setEmail(registerPm.getEmail());
			userEntity.setLastLogin(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
			userEntity.setLoginId(register.getUserId());
			userEntity.setName(registerPm.getName());
			userEntity.setPhone(registerPm.getMobile());
			userEntity.setPwd(registerPm.getPassword());
			userEntity.setTeamId(register.getTeamId());
			userEntity.setTitle(registerPm.getTitle());
			userEntity.setRoleId(register.getRoleId());
			userDao.insertUser(userEntity);
			return true;
		}
		return false;
	}
	
	
	public final boolean updateUser(UserUpdatePm userUpdatePm) throws ApiException, JSONException{
		boolean flag=false;
		UserUpdateAPI userUpdate=new UserUpdateAPI(context);
		userUpdate.setRequestParam(userUpdatePm);
		if(userUpdate.doPost()){
			// Assigns and tests the server's Boolean in one step; the local row is updated only
			// when it is true, and that same value is returned.
			if((flag=(Boolean)userUpdate.getHandleResult())){
				// Only company, email, title and name are set on the entity passed to
				// updateBasicInfo.
				UserEntity userEntity=new UserEntity();
				userEntity.setCompany(userUpdatePm.getCompany());
				userEntity.setEmail(userUpdatePm.getEmail());
				userEntity.setTitle(userUpdatePm.getTitle());
				userEntity.setName(userUpdatePm.getName());
				userDao.updateBasicInfo(userEntity);
			}
		}
		return flag;
	}
	
	
	/**
	 * Deletes the stored user (log-out) and returns how many user rows were removed.
	 * @return
	 */
	public final int clearLocalUser(){
		// AppConfig fields set by login or registration are left unchanged here.
		return userDao.deleteAll();
	}
	
	
}
