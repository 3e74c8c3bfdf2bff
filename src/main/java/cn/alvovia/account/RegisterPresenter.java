/*
 * Drives the register, continue-registration and login screens. It validates form fields, showing
 * a toast for the first rule that fails, encrypts the password with CryptoUtils, and hands
 * requests to VerifyCodeTask, RegisterTask or LoginTask, which call back into this object.
 * requestVerifyCode must run before checkVerifyCode, since it stores both the phone used and the
 * returned code. It also holds the views and the handler that the verification countdown updates.
 */
package cn.alvovia.account;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.alvovia.R;
import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.LoginAPIPm;
import cn.alvovia.api.params.RegContinuePm;
import cn.alvovia.api.params.UserRegisterPm;
import cn.alvovia.api.params.VerificationCodelPm;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;
import cn.alvovia.util.CryptoUtils;

public final class RegisterPresenter extends BasePresenter {
	
	/**
	 * Set by requestVerifyCode and updated by CountdownHandler while the countdown runs.
	 */
	protected ImageButton sendCodeButton;
	protected TextView countdownText;
	protected VerificationCodelPm verifyRequest;
	/**
	 * Value returned by the verification request; checkVerifyCode compares the encrypted user
	 * input against it, and null means no code has been received yet.
	 */
	protected String verifyCode = null;
	protected UserManager userStore;
	private String devVersion;
	private String osVersion;
	private String appVersion;
	private String deviceToken;

	Activity activity;

	/**
	 * Created when the presenter is built, so its messages are handled on the looper of that
	 * thread.
	 */
	Handler countdownHandler = new CountdownHandler(this);

	public RegisterPresenter(Activity activity, Context context) {
		this.activity = activity;
		this.context = context;
		userStore = new UserManager(context);
	}

	/**
	 * Leaves activity null, so registerAccount, continueRegistration and their tasks need the
	 * other constructor.
	 */
	public RegisterPresenter(Context context) {
		super();
		this.context = context;
		userStore = new UserManager(context);
	}

	/**
	 * Fills the four device fields by index: 1 token, 3 device version, 2 OS version, 4 app
	 * version. On NameNotFoundException, fields not yet assigned keep their previous values, which
	 * are null at first.
	 */
	private void collectDeviceInfo() {
		try {
			deviceToken = CommonUtil.getDeviceInfo(context, 1);
			devVersion = CommonUtil.getDeviceInfo(context, 3);
			osVersion = CommonUtil.getDeviceInfo(context, 2);
			appVersion = CommonUtil.getDeviceInfo(context, 4);
			Log.e("appversion", appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the given message through CommonUtil, unlike the other checks, which use showToast.
	 */
	private boolean checkAgreed(CheckBox cb_checkagreen, String msg) {
		if (cb_checkagreen.isChecked()) {
			return true;
		}
		CommonUtil.showToast(context, msg);
		return false;
	}

	private boolean checkNotEmpty(String field, String msg) {
		if (field.isEmpty()) {
			showToast(msg);
			return false;
		} else {
			return true;
		}
	}

	private boolean checkPasswordsMatch(String password1, String password2) {
		if (password1.equals(password2)) {
			return true;
		} else {
			showToast("确认密码和密码必须相同 ");
			return false;
		}
	}

	/**
	 * Empty input gives pwd_null and fewer than 6 characters gives pwd_error; e.g. "abc" fails
	 * with pwd_error and "abc123" passes.
	 */
	private boolean checkPasswordValid(String password) {
		boolean passwordComplex = false;
		if (password.isEmpty()) {
			showToast(context.getResources().getString(R.string.pwd_null));
		} else if (!(StringUtils.isShort(password))) {
			passwordComplex = true;
		} else {
			showToast(context.getResources().getString(R.string.pwd_error));
		}
		return passwordComplex;
	}

	public final void requestVerifyCode(EditText phoneInput,
			TextView countdownTextRef, View sendCodeButtonRef,
			ImageButton sendCodeImageButton) {
		countdownText = countdownTextRef;
		sendCodeButton = sendCodeImageButton;
		String phone = getTrimmedText(phoneInput);
		verifyRequest = new VerificationCodelPm();
		verifyRequest.setMobile(phone);
		verifyRequest.setType(2);
		// verifyRequest is replaced even when the phone is invalid, while verifyCode keeps any
		// earlier value.
		if (isValidPhone(phone)) {
			VerifyCodeTask requestTask = new VerifyCodeTask(this, context,
					countdownTextRef, sendCodeButtonRef);
			requestTask.showDefaultProgressIfConnected();
		}
	}

	public final boolean checkVerifyCode(EditText codeInput, EditText phoneInput) {
		boolean verified = false;
		String phone = getTrimmedText(phoneInput);
		String code = getTrimmedText(codeInput);
		// An invalid phone returns false here without the code-related toasts.
		if (isValidPhone(phone)) {
			if (verifyCode != null) {
				// A code is only accepted for the same phone it was requested for; e.g. a code
				// sent to one number fails after the phone field is changed.
				if (phone.equals(verifyRequest.getMobile())) {
					if (CryptoUtils.encrypt(code).equals(this.verifyCode)) {
						return true;
					}
				}
				showToast("请提供有效的验证码");
			} else {
				showToast("请先获取验证码");
			}
		}
		return verified;
	}

	public final boolean registerAccount(EditText phoneInput,
			EditText passwordInput, EditText confirmPasswordInput,
			EditText nameInput, EditText emailInput,
			EditText companyNameInput, EditText jobInput,
			TextView registerButton, String code, String pixel,
			CheckBox checkBox) {
		boolean allValid = true;
		UserRegisterPm request = new UserRegisterPm();
		// The && chain stops at the first failing check, so only that check's toast is shown.
		if ((checkNotEmpty(getTrimmedText(passwordInput), "请输入您的密码"))
				&& (checkNotEmpty(getTrimmedText(confirmPasswordInput),
						"请输入您的确认密码"))
				&& (checkPasswordsMatch(getTrimmedText(passwordInput),
						getTrimmedText(confirmPasswordInput)))) {

			if (StringUtils.isShort(getTrimmedText(passwordInput))) {
				showToast("密码长度必须6位以上");
				return false;
			}
			// Only the "创建账号" mode checks name, email, company, job and the terms box. In any
			// other mode, matching passwords of 6 or more characters are enough, the other fields
			// are sent as typed, and company stays unset.
			if (registerButton.getText().toString().equals("创建账号")) {
				if (((allValid)
						&& (checkNotEmpty(getTrimmedText(nameInput), "请输入您的姓名")) && (checkNotEmpty(
						getTrimmedText(emailInput), "请输入您的邮箱")))) {
					if (CommonUtil.isValidEmail(getTrimmedText(emailInput))) {
						allValid = true;
					} else {
						showToast("请提供有效的邮箱地址");
						allValid = false;
					}
					if (((allValid)
							&& (checkNotEmpty(getTrimmedText(companyNameInput),
									"请输入您的公司名称"))
							&& (checkNotEmpty(getTrimmedText(jobInput), "请输入您的职位")) && (checkAgreed(
								checkBox, "请先接受服务条款")))) {
						allValid = true;
						request.setCompany(getTrimmedText(companyNameInput));
					} else {
						allValid = false;
					}
				} else {
					allValid = false;
				}
			}
		} else {
			allValid = false;
		}

		if (allValid) {
			request.setTitle(getTrimmedText(jobInput));
			request.setEmail(getTrimmedText(emailInput));
			request.setName(getTrimmedText(nameInput));
			request.setMobile(getTrimmedText(phoneInput));
			// The encrypted password goes into the request and, as RegisterTask's password, into
			// the login that follows registration.
			request.setPassword(CryptoUtils.encrypt(getTrimmedText(passwordInput)));
			request.setCode(code);
			RegisterTask registerTask = new RegisterTask(this, activity,
					request, pixel, request.getPassword());
			registerTask.showDefaultProgressIfConnected();
		}

		return allValid;
	}

	public final boolean continueRegistration(EditText phoneInput,
			EditText passwordInput, EditText confirmPasswordInput,
			EditText nameInput, EditText emailInput,
			EditText titleInput, String inviteCode,
			String pixel, CheckBox checkBox) {
		boolean allValid = false;
		RegContinuePm request = new RegContinuePm();

		if ((checkNotEmpty(getTrimmedText(nameInput), "请输入您的姓名"))
				&& (checkNotEmpty(getTrimmedText(passwordInput), "请输入您的密码"))
				&& (checkNotEmpty(getTrimmedText(confirmPasswordInput),
						"请输入您的确认密码"))
				&& (checkPasswordsMatch(getTrimmedText(passwordInput),
						getTrimmedText(confirmPasswordInput)))) {

			if (StringUtils.isShort(getTrimmedText(passwordInput))) {
				showToast("密码长度必须6位以上");
				return false;
			}
			// Email is optional here and is only validated when it is not empty.
			if (!(getTrimmedText(emailInput) == null || getTrimmedText(
					emailInput).isEmpty())) {

				if (!(CommonUtil.isValidEmail(getTrimmedText(emailInput)))) {
					CommonUtil.showToast(activity, "请提供有效的邮箱地址");
					return false;
				}
			}
			if ((checkAgreed(checkBox, "请先接受服务条款"))) {
				allValid = true;
			} else {
				allValid = false;
			}
		} else {
			allValid = false;
		}
		if (allValid) {
			request.setTitle(getTrimmedText(titleInput));
			request.setEmail(getTrimmedText(emailInput));
			request.setName(getTrimmedText(nameInput));
			request.setMobile(getTrimmedText(phoneInput));
			request.setPassword(CryptoUtils.encrypt(getTrimmedText(passwordInput)));
			request.setInviteCode(inviteCode);

			// LoginTask also gets the plain password, but it logs in with the request's encrypted
			// one.
			LoginTask loginTask = new LoginTask(this, activity, request,
					pixel, getTrimmedText(passwordInput));
			loginTask.showDefaultProgressIfConnected();
		}
		return allValid;
	}

	/**
	 * Encrypts the typed password before sending it, and stores phone and encrypted password in
	 * AppConfig only after a non-null login response; any exception is logged and gives false.
	 */
	public final boolean loginFromFields(EditText phoneInput,
			EditText passwordInput, String pixel) throws ApiException {
		boolean result = false;
		collectDeviceInfo();
		LoginAPIPm loginRequest = new LoginAPIPm();
		String phone = getTrimmedText(phoneInput);
		String password = getTrimmedText(passwordInput);
		if (isValidPhone(phone)) {
			if (checkPasswordValid(password)) {
				loginRequest.setMobile(phone);
				loginRequest.setPassword(CryptoUtils.encrypt(password));
				loginRequest.setDevToken(deviceToken);
				loginRequest.setDevVersion(devVersion);
				loginRequest.setPixel(pixel);
				loginRequest.setOsVersion(osVersion);
				loginRequest.setAppVersion(appVersion);
				loginRequest.setType(3);
				try {
					if (userStore.login(loginRequest) != null) {
						AppConfig.mobile = phone;
						AppConfig.password = CryptoUtils.encrypt(password);
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			}
		}
		return result;
	}

	/**
	 * Expects an already encrypted password and sends it unchanged. AppConfig is set before the
	 * call, so it holds these values even when login fails.
	 */
	public final boolean loginWithStoredPassword(String phone, String password, String pixel)
			throws ApiException {
		boolean result = false;
		collectDeviceInfo();
		LoginAPIPm loginRequest = new LoginAPIPm();
		if (isValidPhone(phone)) {
			// The length rule is checked on the string as passed in, which here is the encrypted
			// form.
			if (checkPasswordValid(password)) {
				loginRequest.setMobile(phone);
				loginRequest.setPassword(password);
				loginRequest.setDevToken(deviceToken);
				loginRequest.setDevVersion(devVersion);
				loginRequest.setPixel(pixel);
				loginRequest.setOsVersion(osVersion);
				loginRequest.setAppVersion(appVersion);
				loginRequest.setType(3);
				try {
					AppConfig.mobile = phone;
					AppConfig.password = password;
					if (userStore.login(loginRequest) != null) {
						result = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					return result;
				}
			}
		}
		return result;
	}
}
