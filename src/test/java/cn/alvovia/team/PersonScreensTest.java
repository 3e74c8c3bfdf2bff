/*
 * Tests the person screens reached from the main screen's more popup. Before each test, signIn
 * signs a fresh account in and keeps the main activity and the account's teamId in fields.
 * fromMore opens a popup item and returns the started screen, texts gathers that screen's visible
 * text, and detail reads the user's record straight from the server, so saved edits are checked on
 * both sides. The tests cover the profile view, editing with the email rule, the editor with the
 * server down, a photo change through camera and crop, and a mobile change by SMS code.
 */
package cn.alvovia.team;

import static cn.alvovia.AppTestSupport.MOBILE;
import static cn.alvovia.AppTestSupport.NAME;
import static cn.alvovia.AppTestSupport.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.EditText;

import cn.alvovia.AppTestSupport;
import cn.alvovia.R;
import cn.alvovia.activity.ChangeNumActivity;
import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.PersonEditActivity;
import cn.alvovia.activity.PersonInfoActivity;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CryptoUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The person screens, from the main screen's "more" popup against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class PersonScreensTest {
	/**
	 * The signed-in main screen, set anew before each test.
	 */
	Activity main;
	/**
	 * The team of the created account; detail sends it to user/obtaindetail.
	 */
	int teamId;

	@Before
	public void signIn() throws Exception {
		AppTestSupport.startServer();
		teamId = AppTestSupport.createAccount(MOBILE, PASSWORD).getInt("teamId");
		main = AppTestSupport.signIn(MOBILE, PASSWORD);
	}

	@After
	public void stop() {
		AppTestSupport.stopServer();
	}

	/**
	 * Clicks more first, so that the latest popup window is the more popup, then clicks item
	 * inside it and returns the screen that item starts, through startNext.
	 */
	static Activity fromMore(Activity main, int item) throws Exception {
		main.findViewById(R.id.more).performClick();
		shadowOf(AppTestSupport.app()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		return AppTestSupport.startNext();
	}

	static String texts(Activity a) {
		return AppTestSupport.visibleTexts(a.getWindow().getDecorView()).toString();
	}

	/**
	 * Asks user/obtaindetail for the account directly, with the password encrypted by CryptoUtils
	 * and type 1, and returns the result object.
	 */
	JSONObject detail() throws Exception {
		return AppTestSupport.call("user/obtaindetail", "mobile", MOBILE, "password", CryptoUtils.encrypt(PASSWORD), "teamId",
				teamId, "type", 1).getJSONObject("result");
	}

	@Test
	public void profileShowsTheLocalUser() throws Exception {
		Activity info = fromMore(main, R.id.personInfo);
		assertTrue(info instanceof PersonInfoActivity);
		String shown = texts(info);
		assertTrue(shown, shown.contains(NAME) && shown.contains(MOBILE) && shown.contains(AppTestSupport.COMPANY));
	}

	@Test
	public void editProfileSavesAndLeaderMustGiveEmail() throws Exception {
		fromMore(main, R.id.personInfo).findViewById(R.id.pereditorBtn).performClick();
		PersonEditActivity edit = AppTestSupport.startNext();
		EditText name = edit.findViewById(R.id.name);
		assertEquals(NAME, name.getText().toString());
		// the account's owner leads its team: email is required
		AppTestSupport.type(edit, R.id.email, "");
		edit.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		assertEquals("请输入您的邮箱", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(edit, R.id.email, "boss@example.com");
		AppTestSupport.type(edit, R.id.title, "总监");
		edit.findViewById(R.id.MoreSavePersonInfoBtn).performClick();
		AppTestSupport.settle();
		// The new title must be on the server before the returned profile screen is checked.
		assertEquals("总监", detail().getString("title"));
		Activity info = AppTestSupport.startNext();
		assertTrue(texts(info), texts(info).contains("总监") && texts(info).contains("boss@example.com"));
	}

	@Test
	public void editProfileOpensWhileServerIsDown() throws Exception {
		fromMore(main, R.id.personInfo).findViewById(R.id.pereditorBtn).performClick();
		// The server is stopped after the click but before the editor is built, so the editor's
		// name field stays empty.
		AppTestSupport.stopServer();
		PersonEditActivity edit = AppTestSupport.startNext();
		assertEquals("", ((EditText) edit.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void changePhotoUploadsTheCroppedImage() throws Exception {
		fromMore(main, R.id.personInfo).findViewById(R.id.pereditorBtn).performClick();
		PersonEditActivity edit = AppTestSupport.startNext();
		edit.findViewById(R.id.headEditBtn).performClick();
		AlertDialog pick = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(pick).clickOnItem(0); // 拍摄照片
		Intent camera = shadowOf(edit).getNextStartedActivityForResult().intent;
		// The camera intent's output extra names the file the app will read; the test writes a few
		// bytes there as the taken photo.
		File photo = new File(((Uri) camera.getParcelableExtra("output")).getPath());
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', 1, 2, 3 });
		out.close();
		// a crop app to hand the photo to
		ResolveInfo crop = new ResolveInfo();
		crop.activityInfo = new ActivityInfo();
		crop.activityInfo.packageName = "crop";
		crop.activityInfo.name = "Crop";
		shadowOf(edit.getPackageManager()).addResolveInfoForIntent(new Intent("com.android.camera.action.CROP")
				.setDataAndType(Uri.fromFile(photo), "image/*"), crop);
		// The camera result is returned first and the crop result, an empty intent, second; after
		// settle the photo must have been uploaded without the failure toast.
		shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropIntent = shadowOf(edit).getNextStartedActivityForResult().intent;
		shadowOf(edit).receiveResult(cropIntent, Activity.RESULT_OK, new Intent());
		AppTestSupport.settle();
		assertNotEquals("头像上传失败，请重新上传", ShadowToast.getTextOfLatestToast());
		// The uploaded photo's URL must point at the test server and must equal the photo stored
		// with the local user.
		assertTrue(detail().getString("headImageUrl").startsWith(AppTestSupport.server.getUrl()));
		assertEquals(detail().getString("headImageUrl"), new UserManager(edit).loadLocalUser().getPhoto());
	}

	@Test
	public void changeNumberWithSmsCode() throws Exception {
		fromMore(main, R.id.personInfo).findViewById(R.id.changenum).performClick();
		ChangeNumActivity change = AppTestSupport.startNext();
		// a bad number is refused by the screen's own check, before any request
		AppTestSupport.type(change, R.id.EntranceFunphonenumEt, "12345");
		change.findViewById(R.id.EntranceFunverifynumBtn).performClick();
		AppTestSupport.settle();
		assertEquals(change.getString(R.string.phone_error), ShadowToast.getTextOfLatestToast());
		// No SMS code exists for 12345, which shows that no code request reached the server.
		assertNull(AppTestSupport.server.getSmsCode("12345"));
		String newMobile = "13900000002";
		AppTestSupport.type(change, R.id.EntranceFunphonenumEt, newMobile);
		change.findViewById(R.id.EntranceFunverifynumBtn).performClick();
		AppTestSupport.settle();
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		AppTestSupport.type(change, R.id.EntranceverifyinputEt, AppTestSupport.server.getSmsCode(newMobile));
		change.findViewById(R.id.EntranceFunverifyBtn).performClick();
		AppTestSupport.settle();
		assertEquals("手机号码变更成功，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted().getComponent().getClassName());
		// Signing in through user/authuser with the new mobile and the unchanged password must
		// give status 20000.
		assertEquals(20000, AppTestSupport.call("user/authuser", "mobile", newMobile, "password", CryptoUtils.encrypt(PASSWORD))
				.getInt("status"));
	}
}
