/*
 * Checks the forgot-password path from the login screen. A WebView loads the portal page, and once
 * the page finishes, the activity calls the page's alert function. The test plays the page's side:
 * it fires the page-finished callback, then an alert whose text is the mobile, "||" and the
 * encrypted password. The activity signs in with those values, opens the main list and saves the
 * password in the userInfo preferences.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.JsResult;
import android.webkit.WebView;

import cn.alvovia.R;
import cn.alvovia.activity.ForgetPwdActivity;
import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.util.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "forgot password" opens the portal page; its alert "phone||password" signs the user in and
 * saves the user. The portal itself is not rebuilt: the test plays the page's side.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void pageAlertSignsIn() throws Exception {
		createAccount(MOBILE, PASSWORD);
		syncSegments();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.EntranceFunforgetPwdBtn).performClick();
		ForgetPwdActivity forget = startNext();
		WebView page = (WebView) forget.findViewById(R.id.browser);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("findPwd.action"));

		// Robolectric loads no page, so the client callback is called by hand with the URL that
		// was loaded.
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		// When the page finishes, the activity runs getMobileAndPwdAlert through a javascript:
		// URL.
		assertEquals("javascript:getMobileAndPwdAlert()", shadowOf(page).getLastLoadedUrl());
		assertEquals(forget.getString(R.string.forgetpwd), ((android.widget.TextView) forget.findViewById(R.id.tvTitle)).getText().toString());

		String digest = CryptoUtils.encrypt(PASSWORD);
		// The alert text is split on "||" into the mobile and the encrypted password, and
		// onJsAlert must return true. The JsResult callback does nothing.
		assertTrue(shadowOf(page).getWebChromeClient().onJsAlert(page, "", MOBILE + "||" + digest, new JsResult(r -> {
		})));
		// Lets the sign-in finish before the main list is expected.
		settle();
		assertTrue(startNext() instanceof MainListInfoActivity);
		// The encrypted password, not the plain one, is stored under "pwd".
		assertEquals(digest, forget.getSharedPreferences("userInfo", 0).getString("pwd", null));
	}
}
