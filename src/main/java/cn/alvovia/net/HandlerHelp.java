/*
 * Nothing runs on construction: a task starts only when showProgress or one of its wrappers is
 * called. Each call opens a new dialog, stores it in progressDialog and starts one new thread.
 * Subclasses must implement doRequest and may override the three result hooks.
 */
package cn.alvovia.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.alvovia.service.ApiErrorHandler;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;

/**
 * 后台任务基类：doRequest 在工作线程执行，期间显示进度框；结束后在主线程调用
 * onSuccess、showServerError（ApiException）或 showToast（网络等其他异常）。
 */
public abstract class HandlerHelp {

	protected Context context;
	private ProgressDialog progressDialog;
	/**
	 * Bound to the main looper whatever thread builds the task, so the posted result always runs
	 * on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public HandlerHelp(Context context) {
		this.context = context;
	}

	/** 工作线程中执行的请求 */
	public abstract void doRequest() throws ApiException, JSONException;

	/** 请求成功后在主线程执行 */
	public void onSuccess() {
	}

	/** 服务器返回错误 */
	public void showServerError(ApiException e) {
		new ApiErrorHandler(context, e).handleError();
	}

	/** 网络异常 */
	public void showToast() {
		CommonUtil.showToast(context, "网络异常!");
	}

	public void showDefaultProgressIfConnected() {
		// Without a network nothing happens at all: no dialog is shown and doRequest is never run.
		if (CommonUtil.isNetworkAvailable(context))
			showDefaultProgress();
	}

	public void showProgressIfConnected(String msg) {
		if (CommonUtil.isNetworkAvailable(context))
			showProgress(msg);
	}

	public void showDefaultProgress() {
		showProgress("加载中");
	}

	public void showProgress(String msg) {
		// Indeterminate and not cancelable, so the dialog stays until the posted result dismisses
		// it.
		progressDialog = ProgressDialog.show(context, null, msg, true, false);
		new Thread(new Runnable() {
			public void run() {
				Runnable result;
				// doRequest 中的校验会弹 Toast（如公司重名），工作线程需要 Looper
				Looper.prepare();
				try {
					doRequest();
					result = new Runnable() {
						public void run() {
							onSuccess();
						}
					};
				} catch (final ApiException e) {
					result = new Runnable() {
						public void run() {
							showServerError(e);
						}
					};
				} catch (Exception e) {
					e.printStackTrace();
					result = new Runnable() {
						public void run() {
							showToast();
						}
					};
				}
				final Runnable hook = result;
				handler.post(new Runnable() {
					public void run() {
						// The dialog is dismissed before the hook runs, so a hook may show a new
						// dialog or start another task.
						progressDialog.dismiss();
						hook.run();
					}
				});
			}
		}).start();
	}
}
