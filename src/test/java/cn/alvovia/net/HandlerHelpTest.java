/*
 * Exercises HandlerHelp, the base for background requests, through an anonymous subclass whose
 * hooks append to calls. Each entry records which thread a hook ran on or what it received.
 * task(failure) picks the outcome: null succeeds, an ApiException reaches showServerError, and any
 * other exception is thrown as a RuntimeException. The first test runs all three outcomes in turn
 * and checks the whole call order. The second disconnects every network and checks that nothing
 * runs.
 */
package cn.alvovia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import cn.alvovia.AppTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

/** The background task base: request off the main thread, then the success, API-error or network-error hook on it. */
@RunWith(RobolectricTestRunner.class)
public class HandlerHelpTest {
	final List<String> calls = new ArrayList<String>();
	final Activity activity = Robolectric.setupActivity(Activity.class);

	HandlerHelp task(final Exception failure) {
		return new HandlerHelp(activity) {
			public void doRequest() throws ApiException {
				// Records whether doRequest ran on the main looper or on a worker thread.
				calls.add(Looper.myLooper() == Looper.getMainLooper() ? "request on main" : "request on worker");
				if (failure instanceof ApiException)
					throw (ApiException) failure;
				// Any other failure passed in must be a RuntimeException, since doRequest declares
				// only ApiException.
				if (failure != null)
					throw (RuntimeException) failure;
			}

			public void onSuccess() {
				calls.add(Looper.myLooper() == Looper.getMainLooper() ? "success on main" : "success on worker");
			}

			public void showServerError(ApiException e) {
				calls.add("server error " + e.getErrorCode());
			}
		};
	}

	@Test
	public void successAndErrorsReachTheirHooks() throws Exception {
		task(null).showDefaultProgressIfConnected();
		AppTestSupport.settle();
		// The progress dialog is dismissed once the task has finished.
		assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
		task(new ApiException("系统出错!", 60005)).showDefaultProgress();
		AppTestSupport.settle();
		// A network failure reaches neither hook and ends with only the toast checked below.
		task(new RuntimeException("connection refused")).showProgress("加载中");
		AppTestSupport.settle();
		// Success reaches onSuccess on the main thread, and the API error reaches showServerError
		// with code 60005. The RuntimeException reaches neither hook, so its run adds only the
		// request entry.
		assertEquals("[request on worker, success on main, request on worker, server error 60005, request on worker]", calls.toString());
		assertEquals("网络异常!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineStartsNothing() throws Exception {
		// Marks every network disconnected so that the start which checks the connection is
		// refused.
		for (NetworkInfo info : ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		task(null).showProgressIfConnected("加载中");
		AppTestSupport.settle();
		// doRequest never ran; only the toast asking the user to connect is shown.
		assertEquals(0, calls.size());
		assertEquals("请先连接网络", ShadowToast.getTextOfLatestToast());
	}
}
