/*
 * Full refresh of the travel list. With network it resyncs employees and travels using the user's
 * phone, password and team, reads the new, updated and total counts from the sync result,
 * requeries the list and posts message 1. Otherwise it posts 13 for no network, 15 with an
 * ApiException, or 14 for any other error.
 */
package cn.alvovia.activity;

import android.os.Message;

import cn.alvovia.api.params.EmployeeListPm;
import cn.alvovia.api.params.TravelListPm;
import cn.alvovia.net.ApiException;
import cn.alvovia.service.TeamService;
import cn.alvovia.util.CommonUtil;

final class LoadTravelListTask implements Runnable {
	LoadTravelListTask(TravelListActivity travellistactivity) {
		activity = travellistactivity;
	}

	final TravelListActivity activity;

	@Override
	public final void run() {
		
		Message message;
		try {
			if (CommonUtil.isNetworkAvailable(activity.activity)) {
			
				TeamService teamService = new TeamService(activity.activity);
				// 刷新人员列表
				EmployeeListPm employeepm = new EmployeeListPm();
				employeepm.setMobile(activity.user.getPhone());
				employeepm.setPassword(activity.user.getPwd());
				employeepm.setTeamId(activity.user.getTeamId());
				employeepm.setUpdateTime("");
				teamService.syncEmployees(employeepm);
				// 刷新差旅列表
				TravelListPm travellistpm = new TravelListPm();
				travellistpm.setMobile(activity.user.getPhone());
				travellistpm.setPassword(activity.user.getPwd());
				travellistpm.setTeamId(activity.user.getTeamId());
				travellistpm.setUpdateTime("");
				activity.menuData = activity.travelManager.syncTravels(travellistpm);
				// menuData must hold Integer values under NEWCOUNT, UPDCOUNT and ALLCOUNT; a
				// missing key fails on unboxing, which the catch below reports as message 14.
				activity.newCount = ((Integer)activity.menuData.get("NEWCOUNT")).intValue();
				activity.updCount = ((Integer)activity.menuData.get("UPDCOUNT")).intValue();
				activity.allCount = ((Integer)activity.menuData.get("ALLCOUNT")).intValue();
				// With an ALLCOUNT of zero the current travels list is kept as it is.
				if (activity.allCount > 0)
					activity.travels = TravelListActivity.queryTravels(activity, false);
				message = activity.refreshHandler.obtainMessage(1);
			} else {
				message = activity.refreshHandler.obtainMessage(13);
			}
		} catch (ApiException apiexception) {
			message = activity.refreshHandler.obtainMessage(15);
			// The exception travels in message.obj so the handler's case 15 can pass it on to
			// ApiErrorHandler.
			message.obj = apiexception;
			apiexception.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			message = activity.refreshHandler.obtainMessage(14);
		}
		// Each branch above sets message, so one message is sent per run.
		message.sendToTarget();
	}
}
