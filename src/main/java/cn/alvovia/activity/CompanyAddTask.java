/*
 * Creates a company for the current team and routes the screen by where it was opened from.
 * doRequest validates the company name field and, only when it is valid, sends the trimmed name
 * with the mobile, password and team id from AppConfig, storing the returned list in
 * activity.customers. onSuccess acts only when that list is non-empty.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CompanyAddPm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.service.CompanyService;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

final class CompanyAddTask extends HandlerHelp {
	final CompanyAddActivity activity;
	protected CompanyAddTask(final CompanyAddActivity This, Context context) {
		super(context);
		this.activity = This;
	}
	@Override
	public final void onSuccess() {
		if (activity.customers.size() > 0) {
			// Source 2 opens the main list with MODULE_KEY 500 and the mark, then finishes.
			// Otherwise a companyList caller gets result code 10 with the mark and the entered
			// name, untrimmed here. Any other caller stays on this screen.
			if (activity.source == 2) {
				Intent intent = new Intent(activity, MainListInfoActivity.class);
				intent.putExtra("MODULE_KEY", 500);
				intent.putExtra("mark", activity.mark);
				activity.startActivity(intent);
				CommonUtil.slideInFromRight(activity);
				activity.finish();
			}else if (activity.fromTag.equals("companyList")) {
				Intent intent=new Intent(activity,CompanyListActivity.class);
				intent.putExtra("mark", activity.mark);
				intent.putExtra("companyName",activity.companyNameEt.getText().toString());
				activity.setResult(10, intent);
				activity.finish();
			}
		}
		
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		if (activity.companyDao.validateCompanyName(activity.companyNameEt)) {
			CompanyService companyService = new CompanyService(activity);
			UserManager includeService = new UserManager(activity);
			UserEntity user = new UserEntity();
			user = includeService.loadLocalUser();
			CompanyAddPm param = new CompanyAddPm();
			param.setCompanyName(activity.companyNameEt.getText().toString().trim());
			param.setMobile(AppConfig.mobile);
			param.setPassword(AppConfig.password);
			param.setTeamId(AppConfig.teamId);
			activity.customers = companyService.addCompany(param);
		}
	}
}
