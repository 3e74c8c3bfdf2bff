/*
 * Turns an ApiException into feedback for the user. handleError switches on the error code, shows
 * a toast and, for some codes, starts LoginActivity or TeamListActivity from the context given to
 * the constructor. Both fields are set once in the public constructor and read only by
 * handleError, so each instance handles one failure.
 */
package cn.alvovia.service;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.alvovia.config.AppConfig;
import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.TeamListActivity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.CommonUtil;

/**
 * API异常处理类
 * 
 */
public final class ApiErrorHandler {

	private Context context;
	private ApiException apiResult;

	// 私有构造
	@SuppressWarnings("unused")
	private ApiErrorHandler() {
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param apiResult
	 */
	public ApiErrorHandler(Context context, ApiException apiResult) {
		this.context = context;
		this.apiResult = apiResult;
	}

	/**
	 * 处理错误
	 */
	public final void handleError() {
		// One Intent serves every branch. It is launched only in the branches that call setClass
		// and then startActivity; the toast-only branches leave it unused.
		Intent detailIntent = new Intent();
		switch (apiResult.getErrorCode()) {
		// Codes 60001 and 60017 send the user to LoginActivity. Their toast is a fixed text shown
		// through CommonUtil.showToast, not the server's message.
		case 60001:
			detailIntent.setClass(context, LoginActivity.class);
			CommonUtil.showToast(context, "您的用户信息已经失效，请联系管理员");
			context.startActivity(detailIntent);
			break;
		// Codes 60005 and 60013 show the server's message and stay on the current screen.
		case 60005:
			Toast.makeText(context, apiResult.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		case 60013:
			Toast.makeText(context, apiResult.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		case 60017:
			detailIntent.setClass(context, LoginActivity.class);
			CommonUtil.showToast(context, "您已经被管理员移出团队");
			context.startActivity(detailIntent);
			break;
		case 60025:
			detailIntent.setClass(context, TeamListActivity.class);
			Toast.makeText(context, apiResult.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
			context.startActivity(detailIntent);
			break;
		// Before the user is sent back to TeamListActivity, a new TeamService clears the cached
		// data for the team in AppConfig.teamId.
		case 60026:
			TeamService teamService = new TeamService(context);
			teamService.clearTeamCache(AppConfig.teamId);
			detailIntent.setClass(context, TeamListActivity.class);
			Toast.makeText(context, apiResult.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
			context.startActivity(detailIntent);
			break;
		// Codes 60029 and 60027 share one branch. Here the activity starts before the toast, which
		// is the reverse of the order used for 60025 and 60026.
		case 60029:
		case 60027:
			detailIntent.setClass(context, TeamListActivity.class);
			context.startActivity(detailIntent);
			Toast.makeText(context, apiResult.getErrorMessage(),
					Toast.LENGTH_SHORT).show();
			break;
		// Any other code shows the server message only when it equals one of the four fixed
		// strings. Every other message is replaced by a generic text, so an unknown code that
		// carries some arbitrary message shows the generic toast.
		default:
			if ("服务器繁忙!".equals(apiResult.getErrorMessage())
					|| "服务器异常!".equals(apiResult.getErrorMessage())
					|| "系统出错!".equals(apiResult.getErrorMessage())
					|| "请求超时!".equals(apiResult.getErrorMessage()))
				Toast.makeText(context, apiResult.getErrorMessage(),
						Toast.LENGTH_SHORT).show();
			else
				Toast.makeText(context, "系统异常！", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
