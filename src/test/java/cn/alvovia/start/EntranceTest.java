/*
 * Checks each of the entrance screen's three buttons: the button must open its screen, and the
 * entrance must finish. The server runs around the test.
 */
package cn.alvovia.start;

import static cn.alvovia.AppTestSupport.*;
import static org.junit.Assert.*;

import cn.alvovia.R;
import cn.alvovia.activity.EntranceActivity;
import cn.alvovia.activity.JoinTeamActivity;
import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.RegisterVerifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The entrance's three buttons open log in, register and join a team, and close the entrance. */
@RunWith(RobolectricTestRunner.class)
public class EntranceTest {
	@Before
	public void setUp() throws Exception {
		startServer();
	}

	@After
	public void tearDown() {
		stopServer();
	}

	@Test
	public void threeButtonsOpenTheirScreens() throws Exception {
		// The two arrays are paired by index, so button i must open screens[i].
		int[] buttons = { R.id.MainLoginBtn, R.id.MainRegisterBtn, R.id.MainJoinTeamBtn };
		Class<?>[] screens = { LoginActivity.class, RegisterVerifyActivity.class, JoinTeamActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			// A fresh entrance is built on each pass, because the click finishes the previous one.
			EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class).setup().get();
			entrance.findViewById(buttons[i]).performClick();
			// nextStarted gives the intent the click started, and its component names the screen
			// that opens.
			assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
			assertTrue(entrance.isFinishing());
		}
	}
}
