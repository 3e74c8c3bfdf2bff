/*
 * Signs a fresh account in, opens the main screen's more popup and clicks its log-out item. The
 * next started activity must be the entrance, and the main screen must be finishing; the server is
 * started before the test and stopped after it.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import cn.alvovia.R;
import cn.alvovia.activity.EntranceActivity;
import cn.alvovia.activity.MainListInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** "退出登录" in the more popup leaves the main screen for the entrance. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void logOutOpensEntrance() throws Exception {
		createAccount(MOBILE, PASSWORD);
		MainListInfoActivity main = (MainListInfoActivity) signIn(MOBILE, PASSWORD);
		main.findViewById(R.id.more).performClick();
		// The popup is found as the application's latest PopupWindow, so the more button must be
		// clicked before it is looked up.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.logOut).performClick();
		assertEquals(EntranceActivity.class.getName(), nextStarted().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
