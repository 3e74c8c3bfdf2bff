/*
 * Drives the login screen under Robolectric against the test server that AppTestSupport starts
 * before each test and stops after it. A correct mobile and password lead through signIn to the
 * main screen and set AppConfig.teamId to the team the new account was created with. A wrong
 * password or an empty mobile starts no activity and leaves the login screen open.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import cn.alvovia.R;
import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.config.AppConfig;

import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in with mobile and password; a wrong password or an empty field stays on the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void rightPasswordOpensMainScreen() throws Exception {
		// createAccount returns the new account's JSON; its teamId is the value AppConfig.teamId
		// must hold after login.
		int teamId = createAccount(MOBILE, PASSWORD).getInt("teamId");
		Activity main = signIn(MOBILE, PASSWORD);
		assertTrue(main instanceof MainListInfoActivity);
		assertEquals(teamId, AppConfig.teamId);
	}

	@Test
	public void wrongPasswordStaysOnLoginScreen() throws Exception {
		createAccount(MOBILE, PASSWORD);
		syncSegments();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.EntranceFunphonenumEt, MOBILE);
		type(login, R.id.EntranceFunpwdEt, "wrong-password");
		login.findViewById(R.id.EntranceFunloginBtn).performClick();
		// settle lets the login request finish before the test checks that nothing was started.
		settle();
		assertNull(nextStarted());
		assertFalse(login.isFinishing());
	}

	@Test
	public void emptyMobileIsRefused() throws Exception {
		syncSegments();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.EntranceFunloginBtn).performClick();
		settle();
		assertEquals(login.getString(R.string.phone_null), ShadowToast.getTextOfLatestToast());
		assertNull(nextStarted());
	}
}
