/*
 * Tests settings, the app update, feedback, service terms and about. The @Before method only
 * starts the server and creates the account, so each test signs in itself. Screens are reached
 * through PersonScreensTest.fromMore, and stored settings are read back with SettingsPresenter.
 */
package cn.alvovia.team;

import static cn.alvovia.AppTestSupport.MOBILE;
import static cn.alvovia.AppTestSupport.PASSWORD;
import static cn.alvovia.team.PersonScreensTest.fromMore;
import static cn.alvovia.team.PersonScreensTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.DialogInterface;
import android.view.View;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.account.SettingsPresenter;
import cn.alvovia.activity.AboutActivity;
import cn.alvovia.activity.MoreActivity;
import cn.alvovia.activity.ObjectionActivity;
import cn.alvovia.activity.ServiceInfoActivity;
import cn.alvovia.activity.SetupActivity;
import cn.alvovia.entity.SystemEntity;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, the app update, feedback, service terms and about, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	@Before
	public void account() throws Exception {
		AppTestSupport.startServer();
		AppTestSupport.createAccount(MOBILE, PASSWORD);
	}

	@After
	public void stop() {
		AppTestSupport.stopServer();
	}

	@Test
	public void settingsSaveSwitchesAndOpenTerms() throws Exception {
		Activity setup = fromMore(AppTestSupport.signIn(MOBILE, PASSWORD), R.id.setting);
		assertTrue(setup instanceof SetupActivity);
		// Voice starts on, so one click stores false as the value of the setting at index 3.
		setup.findViewById(R.id.voice).performClick(); // on by default
		assertEquals("false", ((SystemEntity) new SettingsPresenter(setup).getSettings().get(3)).getValue());
		setup.findViewById(R.id.newMessage).performClick();
		// After newMessage is clicked, the voiceR row is hidden.
		assertEquals(View.GONE, setup.findViewById(R.id.voiceR).getVisibility());
		((View) setup.findViewById(R.id.versionInfo).getParent()).performClick();
		assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
		setup.findViewById(R.id.service).performClick();
		assertTrue(AppTestSupport.startNext() instanceof ServiceInfoActivity);
	}

	@Test
	public void newVersionFromLoginIsOfferedAndDownloaded() throws Exception {
		byte[] apk = { 'P', 'K', 3, 4 };
		// The release is registered before signIn because the update offer is expected right after
		// login.
		AppTestSupport.server.setRelease("修复了若干问题", apk);
		Activity main = AppTestSupport.signIn(MOBILE, PASSWORD);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("修复了若干问题", shadowOf(offer).getMessage().toString());
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		DownloadManager dm = (DownloadManager) main.getSystemService(Activity.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// Request ids are not known in advance, so the loop finds the smallest id that has a
		// request; the request count of one checked above means the loop ends.
		long id = 0;
		while (shadowOf(dm).getRequest(id) == null)
			id++;
		String url = shadowOf(shadowOf(dm).getRequest(id)).getUri().toString();
		assertTrue(url, url.startsWith(AppTestSupport.server.getUrl()));
		// Downloading that URL from the test server must return exactly the apk bytes given to
		// setRelease.
		InputStream in = new URL(url).openStream();
		assertArrayEquals(apk, in.readAllBytes());
		in.close();
		// the settings screen shows the same update
		Activity setup = fromMore(main, R.id.setting);
		// After the offer, the settings screen marks the update with isUpdate, and clicking the
		// version row shows the same release note.
		assertEquals(View.VISIBLE, setup.findViewById(R.id.isUpdate).getVisibility());
		((View) setup.findViewById(R.id.versionInfo).getParent()).performClick();
		assertEquals("修复了若干问题", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void feedbackNeedsSixCharacters() throws Exception {
		Activity feedback = fromMore(AppTestSupport.signIn(MOBILE, PASSWORD), R.id.objection);
		assertTrue(feedback instanceof ObjectionActivity);
		// A three-character text is refused with the length hint. An eight-character text is
		// accepted, thanked, and the screen finishes.
		AppTestSupport.type(feedback, R.id.feedbackInfo, "太短了");
		feedback.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		assertEquals("为了保证反馈意见的完整性，建议您输入的内容大于6个字", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(feedback, R.id.feedbackInfo, "希望增加日程功能");
		feedback.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void moreScreenOpensAboutAndServiceTerms() throws Exception {
		AppTestSupport.signIn(MOBILE, PASSWORD);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get(); // nothing in the app opens it
		more.findViewById(R.id.MoreAboutBtn).performClick();
		Activity about = AppTestSupport.startNext();
		assertTrue(about instanceof AboutActivity);
		// About is checked by its visible text, and the terms screen by both its class and its
		// text.
		assertTrue(texts(about), texts(about).contains("关于"));
		more.findViewById(R.id.MoreServiceBtn).performClick();
		Activity terms = AppTestSupport.startNext();
		assertTrue(texts(terms), terms instanceof ServiceInfoActivity && texts(terms).contains("服务条款"));
	}
}
