/*
 * Account operations for the current user: invitations, detail loading, profile update, mobile
 * change and verification codes. Each builds a request object from the stored local user or the
 * AppConfig credentials and calls UserManager. Most methods catch every exception from that call
 * and return null or false instead.
 */
package cn.alvovia.account;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.SubUserInvitationPm;
import cn.alvovia.api.params.UserChMobilePm;
import cn.alvovia.api.params.UserDetailPm;
import cn.alvovia.api.params.UserInvitationPm;
import cn.alvovia.api.params.UserUpdatePm;
import cn.alvovia.api.params.VerificationCodelPm;
import cn.alvovia.api.result.InvitationResult;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.UserManager;

import java.util.ArrayList;
import java.util.List;

public final class UserPresenter extends BasePresenter{

	private EmployeeEntity currentEmployee;
	private UserEntity currentUser;
	private UserManager userManager;

	public UserPresenter(Context context){
		this.userManager = new UserManager(context);
		this.context = context;
	}

	/**
	 * 邀请用户
	 */
	public final InvitationResult inviteEmployee(EmployeeEntity iempl)
			throws ApiException{
		// An empty name or phone returns null with no toast. An invalid phone returns null after
		// isValidPhone shows its toast. Name and phone must be non-null.
		if (iempl.getName().isEmpty() || iempl.getPhone().isEmpty()){
			return null;
		}
		if (!isValidPhone(iempl.getPhone())) {
			return null;
		}
		currentUser = new UserEntity();
		currentUser = userManager.loadLocalUser();
		UserInvitationPm inviteUserPm = new UserInvitationPm();
		inviteUserPm.setMobile(currentUser.getPhone());
		inviteUserPm.setPassword(currentUser.getPwd());
		inviteUserPm.setTeamId(AppConfig.teamId);
		List<SubUserInvitationPm> ls = new ArrayList();
		SubUserInvitationPm subm = new SubUserInvitationPm();
		subm.setNewName(iempl.getName());
		subm.setNewMobile(iempl.getPhone());
		subm.setNewEmail(iempl.getEmail());
		subm.setNewTitle(iempl.getTitle());
		ls.add(subm);
		inviteUserPm.setList(ls);
		try {
			List<InvitationResult> l = userManager.inviteUsers(inviteUserPm);
			// Exactly one invitee is sent, so the first result is returned, or null if the list
			// comes back empty.
			return l.size() > 0 ? l.get(0) : null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 加载用户详细信息
	 * 
	 * @return implement Model
	 */
	public final Object loadDetail(int type) throws ApiException{
		UserDetailPm pm = new UserDetailPm();
		currentUser = userManager.loadLocalUser();
		// Credentials come from AppConfig, but the selected id is the stored user's loginId. Type
		// 1 returns a UserEntity and type 2 an EmployeeEntity. Any other type returns null without
		// a request, and a failed cast is caught and also returns null.
		pm.setMobile(AppConfig.mobile);
		pm.setPassword(AppConfig.password);
		pm.setTeamId(AppConfig.teamId);
		pm.setType(type);
		pm.setSelectId(currentUser.getLoginId());
		try {
			if (type == 1) {
				currentUser = (UserEntity) userManager.getUserDetail(pm);
				return currentUser;
			} else if (type == 2) {
				currentEmployee = (EmployeeEntity) userManager.getUserDetail(pm);
				return currentEmployee;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 用户信息修改 UserEntity
	 */
	public final boolean updateUser(UserEntity userInfo) throws ApiException{
		UserUpdatePm pm = new UserUpdatePm();
		currentUser = userManager.loadLocalUser();
		pm.setCompany(userInfo.getCompany());
		pm.setEmail(userInfo.getEmail());
		// The mobile comes from the edited userInfo, while the password comes from the stored
		// user.
		pm.setMobile(userInfo.getPhone());
		pm.setName(userInfo.getName());
		pm.setTitle(userInfo.getTitle());
		pm.setPassword(currentUser.getPwd());

		try {
			return userManager.updateUser(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public final boolean changeMobile(String code, String newPhone)
			throws ApiException{
		UserChMobilePm pm = new UserChMobilePm();
		currentUser = userManager.loadLocalUser();
		pm.setCode(code);
		pm.setMobile(currentUser.getPhone());
		pm.setChmobile(newPhone);
		pm.setPassword(currentUser.getPwd());
		try {
			return userManager.changeMobile(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 按手机号邀请职员
	 */
	public final boolean inviteByPhone(EmployeeEntity employee) throws ApiException{
		String phone = employee.getPhone();
		// Validation is silent, so an invalid number returns false without a toast. The invitation
		// results are ignored; true only means no exception was thrown.
		if (!isPhoneValidSilently(phone)) {
			return false;
		}
		currentUser = new UserEntity();
		currentUser = userManager.loadLocalUser();
		UserInvitationPm inviteUserPm = new UserInvitationPm();
		inviteUserPm.setMobile(currentUser.getPhone());
		inviteUserPm.setPassword(currentUser.getPwd());
		inviteUserPm.setTeamId(AppConfig.teamId);
		List<SubUserInvitationPm> ls = new ArrayList();
		SubUserInvitationPm subm = new SubUserInvitationPm();
		subm.setNewName(employee.getName());
		subm.setNewMobile(employee.getPhone());
		subm.setNewEmail(employee.getEmail());
		subm.setNewTitle(employee.getTitle());
		ls.add(subm);
		inviteUserPm.setList(ls);
		try {
			userManager.inviteUsers(inviteUserPm);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * 申请验证码
	 * 
	 * @throws ApiException
	 */
	public final String requestVerificationCode(String phone) throws ApiException{
		// A blank number shows a toast and returns null.
		if (phone == null || phone.trim().isEmpty()) {
			showToast("请输入您的手机号码");
			return null;
		}
		currentUser = userManager.loadLocalUser();
		// The exact input is compared with the stored phone without trimming, and the code request
		// is sent with type 1.
		if(currentUser.getPhone().equals(phone)){
			showToast("获取验证码失败，该手机号码已经存在");
			return null;
		}
		VerificationCodelPm pm = new VerificationCodelPm();
		pm.setMobile(phone);
		pm.setType(1);
		try {
			return userManager.requestVerificationCode(pm);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
