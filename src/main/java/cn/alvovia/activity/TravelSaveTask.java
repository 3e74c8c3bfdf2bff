/*
 * Runs the travel save or delete chosen by activity.taskAction and then always leaves the form.
 * doRequest writes its outcome into activity fields: travelId, travelQueueId, saveResult and
 * uploadResult for a save, and deleted for a delete. onSuccess reads these fields to show a
 * message or queue an upload, then opens the travel list.
 */
package cn.alvovia.activity;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.androidservice.UploadComponentService;
import cn.alvovia.api.params.TravelDelPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.QueueEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HandlerHelp;
import cn.alvovia.util.CommonUtil;

import java.util.Map;

import org.json.JSONException;

/**
 * Saves or deletes a travel in the background. doRequest does the work chosen by taskAction, and
 * onSuccess reports the result and returns to the list.
 */
final class TravelSaveTask extends HandlerHelp {
	final CreateTravelActivity activity;

	protected TravelSaveTask(CreateTravelActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onSuccess() {
		if (activity.actionSave == activity.taskAction) {
			if (activity.saveResult == 1) {
				// A saved travel with uploadResult 0 is queued (flag 24, type 2, under
				// travelQueueId), and UploadComponentService is started instead of showing a
				// toast. saveResult -1 means the travel was kept offline, and any value other than
				// 1 or -1 means failure.
				if (activity.uploadResult == 0) {
					QueueEntity queueEntity = new QueueEntity();
					queueEntity.setFlag(24);
					queueEntity.setQueueId(activity.travelQueueId);
					queueEntity.setType(2);
					queueEntity.setUploadType("保存");
					AppConfig.uploadQueue.add(queueEntity);
					Intent uploadIntent = new Intent();
					uploadIntent.setClass(activity, UploadComponentService.class);
					activity.startService(uploadIntent);
				} else {
					CommonUtil.showToast(activity.context, "保存成功");
				}
			} else if (activity.saveResult == -1) {
				CommonUtil.showToast(activity.context, "离线保存成功");
			} else {
				CommonUtil.showToast(activity.context, "保存失败");
			}
		} else if (activity.deleted) {
			if ("travel".equals(activity.tableName)) {
				CommonUtil.showToast(activity.context, "删除成功");
			} else {
				CommonUtil.showToast(activity.context, "删除离线差旅成功");
			}
		}

		// Every outcome, failure included, opens the list with MODULE_KEY 600 and REFRESH_KEY
		// true, then finishes this screen.
		activity.newIntent = new Intent();
		activity.newIntent.setClass(activity, MainListInfoActivity.class);
		activity.newIntent.putExtra("MODULE_KEY", 600);
		activity.newIntent.putExtra("REFRESH_KEY", true);
		activity.startActivity(activity.newIntent);

		activity.finish();
	}

	@Override
	public final void doRequest() throws ApiException, JSONException {
		if (activity.actionSave == activity.taskAction) {
			Map<String, Integer> map = activity.dbHelper.saveTravel(activity.travelParams, activity.travelQueueId, activity.online, activity.simplified);
			activity.travelId = map.get("TRAVELID");
			// The returned local id replaces the old one, so onSuccess queues the upload under it.
			activity.travelQueueId = map.get("LOCALID");
			activity.saveResult = map.get("SUCCESS");
			activity.uploadResult = map.get("UPLOAD");
		} else if (activity.actionDelete == activity.taskAction) {
			// A positive local queue id takes precedence, even when travelId is also set.
			if (activity.travelQueueId > 0) {// 删除本地差旅信息
				activity.deleted = activity.dbHelper.deleteLocalTravel(activity.travelQueueId);
			} else {// 删除远程差旅信息
				TravelDelPm travelDelPm = new TravelDelPm();
				travelDelPm.setMobile(AppConfig.mobile);
				travelDelPm.setPassword(AppConfig.password);
				travelDelPm.setTeamId(AppConfig.teamId);
				travelDelPm.setTravelId(activity.travelId);
				activity.deleted = activity.dbHelper.deleteTravel(travelDelPm);
			}
		}
	}
}
