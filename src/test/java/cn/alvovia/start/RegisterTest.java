/*
 * Runs the two registration screens in order. RegisterVerifyActivity sends an SMS code and checks
 * it, then RegisterInfoActivity takes the account form and must open the main screen. The SMS code
 * is read from the test server with getSmsCode, and each started screen is picked up with
 * startNext to continue.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.CheckBox;

import cn.alvovia.R;
import cn.alvovia.activity.MainListInfoActivity;
import cn.alvovia.activity.RegisterInfoActivity;
import cn.alvovia.activity.RegisterVerifyActivity;
import cn.alvovia.activity.ServiceInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Register: phone, SMS code with countdown, code check, then the account form; ends signed in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void registerAndSignIn() throws Exception {
		syncSegments();
		RegisterVerifyActivity verify = Robolectric.buildActivity(RegisterVerifyActivity.class).setup().get();
		type(verify, R.id.EntranceFunphonenumEt, MOBILE);
		verify.findViewById(R.id.EntranceFunverifynumBtn).performClick();
		settle();
		// Sending the code shows the countdown view and disables the send button.
		assertEquals(View.VISIBLE, verify.findViewById(R.id.time).getVisibility());
		assertFalse(verify.findViewById(R.id.EntranceFunverifynumBtn).isEnabled());
		// This code cannot match: if the server's code is 000000 the test types 111111, otherwise
		// 000000, so the check must refuse it.
		type(verify, R.id.EntranceverifyinputEt, "000000".equals(server.getSmsCode(MOBILE)) ? "111111" : "000000");
		verify.findViewById(R.id.EntranceFunverifyBtn).performClick();
		assertNull(nextStarted());
		type(verify, R.id.EntranceverifyinputEt, server.getSmsCode(MOBILE));
		verify.findViewById(R.id.EntranceFunverifyBtn).performClick();

		// startNext returns the registration form that the correct code opened.
		RegisterInfoActivity info = startNext();
		info.findViewById(R.id.EntranceFunProtolBtn).performClick();
		// The terms button starts ServiceInfoActivity without leaving the form.
		assertEquals(ServiceInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
		type(info, R.id.pwd, PASSWORD);
		type(info, R.id.confirPwd, PASSWORD);
		type(info, R.id.name, NAME);
		type(info, R.id.email, "zs@example.com");
		type(info, R.id.company, COMPANY);
		type(info, R.id.title, "经理");
		info.findViewById(R.id.EntranceFunSubmitBtn).performClick();
		settle();
		assertNull(nextStarted()); // terms not accepted
		((CheckBox) info.findViewById(R.id.isread)).setChecked(true);
		info.findViewById(R.id.EntranceFunSubmitBtn).performClick();
		settle();
		assertTrue(startNext() instanceof MainListInfoActivity);
	}
}
