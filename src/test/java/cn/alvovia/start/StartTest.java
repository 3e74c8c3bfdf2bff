/*
 * Checks where LoadPageActivity, the launcher screen, sends the user. Without a stored user it
 * opens EntranceActivity. After signIn has stored a user, it opens MainListInfoActivity, both
 * online and with every network marked disconnected and the server stopped.
 */
package cn.alvovia.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.alvovia.AppTestSupport;
import cn.alvovia.activity.EntranceActivity;
import cn.alvovia.activity.LoadPageActivity;
import cn.alvovia.activity.MainListInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher opens the entrance without a stored user, signs a stored user in again, and goes on offline. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
	}

	@After
	public void tearDown() {
		AppTestSupport.stopServer();
	}

	@Test
	public void noStoredUserOpensEntrance() throws Exception {
		// settle lets the launcher's pending work run, so that nextStarted sees the activity it
		// starts.
		Robolectric.buildActivity(LoadPageActivity.class).setup();
		AppTestSupport.settle();
		assertEquals(EntranceActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void storedUserOpensMainScreenOfItsTeam() throws Exception {
		AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		// signIn stores the user that the launcher later finds.
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		Robolectric.buildActivity(LoadPageActivity.class).setup();
		AppTestSupport.settle();
		assertEquals(MainListInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
	}

	@Test
	public void offlineStoredUserOpensMainScreen() throws Exception {
		AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		AppTestSupport.signIn(AppTestSupport.MOBILE, AppTestSupport.PASSWORD);
		// Every NetworkInfo the ConnectivityManager reports is set to DISCONNECTED, so the
		// launcher sees no network. With the server also stopped, only the offline path can still
		// reach the main screen.
		ConnectivityManager cm = (ConnectivityManager) AppTestSupport.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo())
			shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		AppTestSupport.stopServer(); // the online path would fail and open the entrance
		Robolectric.buildActivity(LoadPageActivity.class).setup();
		AppTestSupport.settle();
		assertEquals(MainListInfoActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
	}
}
