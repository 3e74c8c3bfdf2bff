/*
 * Runs the app's own API classes against AlvoviaServer, with AppConfig pointed at it: register,
 * login, avatar upload, customer list, add and delete, and message add and delete. The API classes
 * take their credentials from AppConfig. setUp blanks them, and register() fills them after
 * sign-up so later calls are made as that user. The tests check result values, and error codes
 * that are either thrown as ApiException (a wrong password) or returned through getHandleResult or
 * getStatus (60006, 60022). They also check the customer list's incremental sync by updateTime.
 */
package cn.alvovia.server;

import static org.junit.Assert.*;

import android.content.Context;

import cn.alvovia.api.CustomerAddAPI;
import cn.alvovia.api.CustomerDelAPI;
import cn.alvovia.api.CustomerListAPI;
import cn.alvovia.api.LoginAPI;
import cn.alvovia.api.MsgAddOrUpdateAPI;
import cn.alvovia.api.MsgDelAPI;
import cn.alvovia.api.UploadAPI;
import cn.alvovia.api.UserRegisterAPI;
import cn.alvovia.api.VerificationCodeAPI;
import cn.alvovia.api.params.CustomerAddPm;
import cn.alvovia.api.params.CustomerDelPm;
import cn.alvovia.api.params.CustomerListPm;
import cn.alvovia.api.params.LoginAPIPm;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.api.params.MsgDelPm;
import cn.alvovia.api.params.UploadUserHeadPm;
import cn.alvovia.api.params.UserRegisterPm;
import cn.alvovia.api.params.VerificationCodelPm;
import cn.alvovia.api.result.UserRegister;
import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.util.CryptoUtils;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The replacement server driven through the app's own API classes on a loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ServerApiTest {
	private static final String MOBILE = "13900000001";
	/**
	 * The password is kept encrypted, the form the API sends, and the login helper is given
	 * encrypted strings too.
	 */
	private static final String PWD = CryptoUtils.encrypt("secret1");
	private final Context ctx = RuntimeEnvironment.getApplication();
	private AlvoviaServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 is passed, getUrl gives the address the server uses, and AppConfig.serverUrl
		// points every API class at it.
		server = new AlvoviaServer(0).start();
		AppConfig.serverUrl = server.getUrl();
		// AppConfig keeps values between tests, so the credentials are blanked here until
		// register() sets them.
		AppConfig.mobile = "";
		AppConfig.password = "";
		AppConfig.teamId = 0;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Registers with the SMS code (the server's print), then signs in with the app's credentials. */
	private UserRegister register() throws Exception {
		VerificationCodelPm v = new VerificationCodelPm();
		v.setMobile(MOBILE);
		v.setType(2);
		VerificationCodeAPI code = new VerificationCodeAPI(ctx);
		code.setRequestParam(v);
		assertTrue(code.doPost());
		// The verification call hands back the server's SMS code for this mobile, encrypted with
		// CryptoUtils.
		assertEquals(CryptoUtils.encrypt(server.getSmsCode(MOBILE)), code.getHandleResult());
		UserRegisterPm pm = new UserRegisterPm();
		pm.setMobile(MOBILE);
		pm.setPassword(PWD);
		pm.setName("张三");
		pm.setCompany("测试公司");
		pm.setCode(server.getSmsCode(MOBILE));
		UserRegisterAPI api = new UserRegisterAPI(ctx);
		api.setRequestParam(pm);
		assertTrue(api.doPost());
		// Holds the registered user's ids; the team id goes into AppConfig so later calls that
		// read AppConfig carry this user's team.
		UserRegister ids = (UserRegister) api.getHandleResult();
		AppConfig.mobile = MOBILE;
		AppConfig.password = PWD;
		AppConfig.teamId = ids.getTeamId();
		// the number is taken now: asking for another code gives 60006, returned (by HandlerError), not thrown
		assertFalse(code.doPost());
		assertEquals(60006, code.getHandleResult());
		return ids;
	}

	/**
	 * Builds a login call without sending it, so one LoginAPI can be posted more than once, as the
	 * avatar check does.
	 */
	private LoginAPI login(String pwd) {
		LoginAPIPm pm = new LoginAPIPm();
		pm.setMobile(MOBILE);
		pm.setPassword(pwd);
		pm.setType(3);
		LoginAPI api = new LoginAPI(ctx);
		api.setRequestParam(pm);
		return api;
	}

	/**
	 * Lists customers changed after since; an empty since asks for all of them.
	 */
	private Map customers(String since) throws Exception {
		CustomerListPm pm = new CustomerListPm();
		pm.setUpdateDate(since);
		CustomerListAPI api = new CustomerListAPI(ctx);
		api.setRequestParam(pm);
		assertTrue(api.doPost());
		// The handled result is a map that holds custMap, updateTime and delIdList, as read below.
		return (Map) api.getHandleResult();
	}

	@Test
	public void registerLoginAndUpload() throws Exception {
		UserRegister ids = register();
		// A freshly registered user gets role id 1.
		assertEquals(1, ids.getRoleId());
		LoginAPI good = login(PWD);
		assertTrue(good.doPost());
		// The login's loginId equals the userId returned at registration.
		assertEquals(ids.getUserId(), ((UserEntity) good.getHandleResult()).getLoginId());
		try {
			// A wrong password throws ApiException with code 60001 instead of returning false,
			// unlike the 60006 case in register().
			login(CryptoUtils.encrypt("wrong1")).doPost();
			fail("wrong password accepted");
		} catch (ApiException e) {
			assertEquals(60001, e.getErrorCode());
		}

		// PUT the avatar, GET it back from the URL the server gave; login then names that URL
		File file = File.createTempFile("head", ".png");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		UploadUserHeadPm pm = new UploadUserHeadPm();
		pm.setMobile(MOBILE);
		pm.setPassword(PWD);
		pm.setFileType("png");
		pm.setFilePath(file.getPath());
		UploadAPI upload = new UploadAPI(ctx);
		upload.setRequestParam(pm);
		// doPut sends the file, and its result map carries SUCCESS "1" and the url the file is
		// served from.
		assertTrue(upload.doPut());
		Map result = (Map) upload.getHandleResult();
		assertEquals("1", result.get("SUCCESS"));
		// Downloads the avatar from that url and compares its bytes with the ones written.
		assertArrayEquals(new byte[] { 1, 2, 3 }, new URL((String) result.get("url")).openStream().readAllBytes());
		// Posting the same login again returns the photo url just uploaded.
		assertTrue(good.doPost());
		assertEquals(result.get("url"), ((UserEntity) good.getHandleResult()).getPhoto());
	}

	@Test
	public void listsByUpdateTimeAndGoneMessage() throws Exception {
		register();
		CustomerAddPm add = new CustomerAddPm();
		add.setName("王五");
		CustomerAddAPI addApi = new CustomerAddAPI(ctx);
		addApi.setRequestParam(add);
		assertTrue(addApi.doPost());
		// The add call's result is the new customer's id.
		int customerId = (Integer) addApi.getHandleResult();
		Map first = customers("");
		// With an empty since date the list holds every customer, here only the one just added.
		assertEquals(Arrays.asList(customerId), new ArrayList(((Map) first.get("custMap")).keySet()));
		// This reply's updateTime becomes the mark for the next incremental call.
		String since = (String) first.get("updateTime");
		// Nothing changed after that mark, so custMap is empty.
		assertTrue(((Map) customers(since).get("custMap")).isEmpty());
		CustomerDelPm del = new CustomerDelPm();
		del.setCustomerId(customerId);
		CustomerDelAPI delApi = new CustomerDelAPI(ctx);
		delApi.setRequestParam(del);
		assertTrue(delApi.doPost());
		// A deletion after the mark shows up as the id in delIdList rather than in custMap.
		assertEquals(Arrays.asList(customerId), customers(since).get("delIdList"));

		// editing a message deleted on the server gives 60022, which MessageService acts on
		MsgAddOrUPdatePm msg = new MsgAddOrUPdatePm();
		// An empty messageId creates a new message, sent with no targets and no attachments.
		msg.setMessageId("");
		msg.setMessage("hi");
		msg.setTargets(new String[0]);
		msg.setAttachment(new ArrayList());
		msg.setStatus(1);
		MsgAddOrUpdateAPI send = new MsgAddOrUpdateAPI(ctx);
		send.setRequestParam(msg);
		assertTrue(send.doPost());
		// The new message's id comes back under MSGID.
		int messageId = (Integer) ((Map) send.getHandleResult()).get("MSGID");
		MsgDelPm gone = new MsgDelPm();
		gone.setMessageId(messageId);
		MsgDelAPI delMsg = new MsgDelAPI(ctx);
		delMsg.setRequestParam(gone);
		assertTrue(delMsg.doPost());
		// Setting the deleted message's id turns the same parameters into an edit.
		msg.setMessageId("" + messageId);
		MsgAddOrUpdateAPI edit = new MsgAddOrUpdateAPI(ctx);
		edit.setRequestParam(msg);
		assertFalse(edit.doPost());
		// The edit is refused with status 60022, returned rather than thrown.
		assertEquals(60022, edit.getStatus());
	}
}
