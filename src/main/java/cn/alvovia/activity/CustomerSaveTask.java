/*
 * Creates a customer in the background and then asks the user what to do next. doRequest refreshes
 * the team's companies and adds the typed company if no match exists. It then builds a
 * CustomerEntity from the trimmed form fields, sends it with addCustomer and, when that yields an
 * id and an image path is set, uploads the avatar. It passes results to onSuccess only through
 * activity fields: companyId, customer and newCustomerId. onSuccess picks one of three Yes/No
 * dialogs based on newCustomerId and fromSource.
 */
package cn.alvovia.activity;

import android.app.AlertDialog;
import android.content.Context;

import cn.alvovia.api.params.CompanyAddPm;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.api.params.CustomerAddPm;
import cn.alvovia.api.params.UploadCustomerHeadPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CompanyEntity;
import cn.alvovia.entity.CustomerEntity;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.CustomerService;
import cn.alvovia.service.HeadUploadManager;
import cn.alvovia.service.UserManager;

import org.json.JSONException;

final class CustomerSaveTask extends HandlerHelp {
	/**
	 * The add screen: its fields supply the form values and receive companyId, customer and
	 * newCustomerId.
	 */
	final CustomerAddActivity activity;

	protected CustomerSaveTask(CustomerAddActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		// newCustomerId holds the result of addCustomer, and a positive value counts as success.
		// fromSource decides what Yes does: 0 clears the form, other values finish and exit.
		if (activity.newCustomerId > 0) {
			if (activity.fromSource == 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setMessage("创建客户成功，是否继续添加");
				builder.setTitle("提示");
				// Yes keeps the screen and empties the form; No opens the list with MODULE_KEY
				// 500.
				builder.setPositiveButton("是", new ClearFormListener(this));
				builder.setNegativeButton("否", new ReturnToListOnNoListener(this));
				builder.create().show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setMessage("创建客户成功，是否继续添加");
				builder.setTitle("提示");
				builder.setPositiveButton("是", new CustomerAddFinishListener(this));
				builder.setNegativeButton("否", new ReturnToListListener(this));
				builder.create().show();
			}
		}
		else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			builder.setMessage("创建客户失败，是否重新添加");
			builder.setTitle("提示");
			// Yes only dismisses, which keeps the typed values so the user can resubmit; No opens
			// the list.
			builder.setPositiveButton("是", new RetryDismissListener(this));
			builder.setNegativeButton("否", new ReturnToListOnCancelListener(this));
			builder.create().show();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		CompanyService companyService = new CompanyService(activity.context);
		CompanyListPm recordsRequestParams = new CompanyListPm();
		recordsRequestParams.setMobile(AppConfig.mobile);
		recordsRequestParams.setPassword(AppConfig.password);
		recordsRequestParams.setTeamId(AppConfig.teamId);
		// The list is refreshed with the account's mobile, password and team id before any of the
		// lookups below.
		companyService.refreshCompanies(recordsRequestParams);
		// The lookup uses the team user id and the trimmed company name. A missing company is added and
		// then looked up again to get its id.
		if (companyService.findCompany(AppConfig.teamUserId, activity.companyField.getText().toString().trim()) == null) {
			CompanyAddPm companyAddPm = new CompanyAddPm();
			companyAddPm.setCompanyName(activity.companyField.getText().toString().trim());
			companyAddPm.setMobile(AppConfig.mobile);
			companyAddPm.setPassword(AppConfig.password);
			companyAddPm.setTeamId(AppConfig.teamId);
			companyService.addCompany(companyAddPm);
		}
		// Looked up again after a possible add; its id is kept in activity.companyId and sent as
		// the new customer's company.
		CompanyEntity selectedCompany = companyService.findCompany(AppConfig.teamUserId, activity.companyField.getText().toString().trim());
		activity.companyId = selectedCompany.getCompanyId();

		activity.customer = new CustomerEntity();
		// A third lookup by the same name; its result fills the entity's company id only when a
		// company is found.
		CompanyEntity selectedCompanyBySearch = companyService.findCompany(AppConfig.teamUserId, activity.companyField.getText().toString().trim());
		if (selectedCompanyBySearch != null) {
			activity.customer.setCompanyId(selectedCompanyBySearch.getCompanyId());
		}
		activity.customer.setName(activity.nameField.getText().toString().trim());
		activity.customer.setDepartment(activity.departmentField.getText().toString().trim());
		activity.customer.setEmail(activity.emailField.getText().toString().trim());
		activity.customer.setTitle(activity.titleField.getText().toString().trim());
		activity.customer.setPhone(activity.phoneField.getText().toString().trim());
		UserManager userManager = new UserManager(activity);
		new UserEntity();
		userManager.loadLocalUser();

		CustomerAddPm customerAddPm = new CustomerAddPm();
		// The customer's own phone is sent as cmobile, while mobile and password carry the
		// logged-in account's credentials.
		customerAddPm.setCmobile(activity.customer.getPhone().toString().trim());
		customerAddPm.setName(activity.customer.getName().toString().trim());
		customerAddPm.setEmail(activity.customer.getEmail().toString().trim());
		customerAddPm.setDepartment(activity.customer.getDepartment().toString().trim());
		customerAddPm.setTitle(activity.customer.getTitle().toString().trim());
		customerAddPm.setPassword(AppConfig.password);
		customerAddPm.setTeamId(AppConfig.teamId);
		customerAddPm.setCompanyId(activity.companyId);
		customerAddPm.setMobile(AppConfig.mobile);
		CustomerService customerService = new CustomerService(activity);
		// Stored on the activity because onSuccess runs later and chooses its dialog from this
		// value.
		activity.newCustomerId = customerService.addCustomer(customerAddPm);
		// 头像随新客户的 id 上传
		if (activity.newCustomerId > 0 && activity.imagePath != null) {
			UploadCustomerHeadPm headPm = new UploadCustomerHeadPm();
			headPm.setMobile(AppConfig.mobile);
			headPm.setPassword(AppConfig.password);
			// The file type is the text after the last dot, so "/a/b/head.jpg" gives "jpg". A path
			// with no dot gives the whole path, because lastIndexOf returns -1.
			headPm.setFileType(activity.imagePath.substring(activity.imagePath.lastIndexOf(".") + 1));
			headPm.setFilePath(activity.imagePath);
			headPm.setcId(activity.newCustomerId);
			headPm.setTeamId(AppConfig.teamId);
			new HeadUploadManager(activity.context).uploadCustomerHead(headPm);
		}
	}
}
