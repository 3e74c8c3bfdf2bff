/*
 * Invites one phone contact as a team employee in the background. doRequest sends the contact's
 * mobile and name with an empty email and title, then resyncs the local employees. onSuccess marks
 * the row joined and redraws the list, but only if the invite succeeded.
 */
package cn.alvovia.activity;

import android.content.Context;

import cn.alvovia.account.TeamPresenter;
import cn.alvovia.account.UserPresenter;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.EmployeeEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.ContactItem;

import org.json.JSONException;

/**
 * 功能描述：通讯录添加员工异步任务
 */
final class AddEmployeeTask extends HandlerHelp {
	final PhoneAddressAdapter adapter;
	Context context;
	ContactViewHolder holder;
	/**
	 * Written by doRequest and read by onSuccess; it stays false unless inviteByPhone returns
	 * true.
	 */
	boolean success;
	
	protected AddEmployeeTask(PhoneAddressAdapter adapter, Context context, ContactViewHolder holder) {
		super(context);
		this.adapter = adapter;
		this.context = context;
		this.holder = holder;
	}

	@Override
	public final void onSuccess() {
		if (success) {
			((ContactItem) adapter.contacts.get(holder.position)).setJoined(true);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		UserPresenter presenter = new UserPresenter(context);
		EmployeeEntity params = new EmployeeEntity();
		params.setPhone(((ContactItem) adapter.contacts.get(holder.position)).getMobile());
		params.setName(((ContactItem) adapter.contacts.get(holder.position)).getName());
		params.setEmail("");
		params.setTitle("");
		success = presenter.inviteByPhone(params);
		//重新加载本地的成员资料
		TeamPresenter teamPresenter = new TeamPresenter(context);
		teamPresenter.syncEmployees();
		// The sync and the refresh flag happen whether or not the invite succeeded.
		AppConfig.addressRefreshNeeded = true;
	}

}
