/*
 * Runs one of two jobs for the receiver picker, chosen by the mode given to the constructor. Mode
 * 1 reloads employees and groups with the stored credentials and team id, calls refreshList for
 * both, and then shows the results with the employee list visible. Mode 2 sends the message and
 * records the result code, queue id and attachment upload value. onSuccess then queues
 * attachments, shows toasts or opens the main list according to those values. Any other mode does
 * nothing in either method.
 */
package cn.alvovia.activity;

import android.content.Intent;
import android.view.View;

import cn.alvovia.net.HandlerHelp;

final class SubmitSelectTask extends HandlerHelp {

	final PSelectReciverActivity activity;
	/**
	 * Mode 1 loads the lists and mode 2 sends; the value is fixed at construction.
	 */
	private int mode;

	protected SubmitSelectTask(
			final PSelectReciverActivity psReciverActivity,
			final android.content.Context context, final int i) {
		super(context);
		// This 0 is overwritten two lines later, so only the constructor argument counts.
		mode = 0;
		activity = psReciverActivity;
		mode = i;
	}

	@Override
	public final void onSuccess() {
		switch (mode) {
		case 1:
			// The adapters are given employeeItems and groupItems, not the raw employees and
			// groups that doRequest fetched.
			activity.employeeAdapter
					.setItems(activity.employeeItems);
			activity.employeeAdapter
					.notifyDataSetChanged();
			activity.groupAdapter
					.setItems(activity.groupItems);
			activity.groupAdapter
					.notifyDataSetChanged();
			// After a reload the team user list is shown and the group list is hidden.
			activity.teamUserList
					.setVisibility(View.VISIBLE);
			activity.groupList
					.setVisibility(View.GONE);
			break;

		case 2:
			// sendResult comes from SUCCESS: 1 sent, -1 saved offline, anything else shows the
			// failure toast and stays on this screen.
			if (activity.sendResult == 1) {
				// Attachment upload value 1 queues an upload entry (flag 24, type 1) for the
				// returned queue id and starts the upload service. Any other value shows a toast
				// instead.
				if (activity.limit == 1) {
					final cn.alvovia.entity.QueueEntity queueItem = new cn.alvovia.entity.QueueEntity();
					queueItem.setFlag(24);
					queueItem
							.setQueueId(activity.queueId);
					queueItem.setType(1);
					queueItem.setUploadType("\u53D1\u9001");
					cn.alvovia.config.AppConfig.uploadQueue.add(queueItem);
					final Intent intent = new Intent();
					intent.setClass(
							activity,
							cn.alvovia.androidservice.UploadComponentService.class);
					activity
							.startService(intent);
				} else {
					cn.alvovia.util.CommonUtil
							.showToast(
									activity.context,
									"\u53D1\u9001\u6210\u529F");
				}
				// Both the sent case and the offline case open the main list with module 100,
				// REFRESH_KEY true and a slide-in from the left.
				activity.newIntent = new Intent();
				activity.newIntent
						.setClass(
								activity,
								cn.alvovia.activity.MainListInfoActivity.class);
				activity.newIntent.putExtra(
						"MODULE_KEY", 100);
				activity.newIntent.putExtra(
						"REFRESH_KEY", true);
				activity
						.startActivity(activity.newIntent);
				activity.finish();
				cn.alvovia.util.CommonUtil
						.slideInFromLeft(activity);
			} else if (activity.sendResult == -1) {
				cn.alvovia.util.CommonUtil
						.showToast(
								activity.context,
								"\u79BB\u7EBF\u4FDD\u5B58\u6210\u529F");
				// The offline branch builds a local intent and leaves activity.newIntent
				// unchanged.
				final Intent intent1 = new Intent();
				intent1.setClass(
						activity,
						cn.alvovia.activity.MainListInfoActivity.class);
				intent1.putExtra("MODULE_KEY", 100);
				intent1.putExtra("REFRESH_KEY", true);
				activity
						.startActivity(intent1);
				activity.finish();
				cn.alvovia.util.CommonUtil
						.slideInFromLeft(activity);
			} else {
				// Any other result only shows a toast, and the picker stays open.
				cn.alvovia.util.CommonUtil
						.showToast(
								activity.context,
								"\u4FDD\u5B58\u5931\u8D25");
			}
			break;
		}
	}

	@Override
	public final void doRequest() throws cn.alvovia.net.ApiException,
			org.json.JSONException {
		switch (mode) {
		case 1:
			final cn.alvovia.api.params.EmployeeListPm employeeListPm = new cn.alvovia.api.params.EmployeeListPm();
			employeeListPm.setMobile(cn.alvovia.config.AppConfig.mobile);
			employeeListPm.setPassword(cn.alvovia.config.AppConfig.password);
			employeeListPm.setTeamId(cn.alvovia.config.AppConfig.teamId);
			employeeListPm.setUpdateTime("");
			activity.employees = activity.teamService
					.syncEmployees(employeeListPm);
			final cn.alvovia.api.params.GroupListPm groupListPm = new cn.alvovia.api.params.GroupListPm();
			groupListPm.setMobile(cn.alvovia.config.AppConfig.mobile);
			groupListPm.setPassword(cn.alvovia.config.AppConfig.password);
			groupListPm.setTeamId(cn.alvovia.config.AppConfig.teamId);
			activity.groups = activity.groupDao
					.refreshGroups(groupListPm);
			// refreshList is called with 1 and then with 2, after both fetches have finished.
			activity.refreshList(1);
			activity.refreshList(2);
			break;

		case 2:
			final cn.alvovia.service.MessageService messageService = new cn.alvovia.service.MessageService(
					activity.context);
			// isConnectedWifi holds whatever isNetworkAvailable returns for the context.
			final boolean isConnectedWifi = cn.alvovia.util.CommonUtil
					.isNetworkAvailable(activity.context);
			final java.util.Map messageMap = messageService.sendMessage(
					activity.message,
					activity.queueId,
					isConnectedWifi,
					activity.simplified,
					activity.mark);
			// Each key is cast to Integer and unboxed, so a missing key throws a
			// NullPointerException. queueId is replaced here, before onSuccess queues it.
			activity.sendResult = ((Integer) messageMap
					.get("SUCCESS")).intValue();
			activity.queueId = ((Integer) messageMap
					.get("QUEUEID")).intValue();
			activity.limit = ((Integer) messageMap
					.get("UPLOADATTACHMENT")).intValue();
			break;
		}
	}
}
