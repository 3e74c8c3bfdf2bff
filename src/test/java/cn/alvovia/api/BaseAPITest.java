/*
 * Tests BaseAPI against a JDK HttpServer on loopback that stores each request body and replies
 * with whatever reply holds. setUp points AppConfig.serverUrl at that server and fills in the
 * credentials, and tearDown stops the server and restores the URL. api builds a BaseAPI with the
 * method "test/echo" whose HandlerResult returns the "v" field, so the tests can check the request
 * envelope, how the params are encoded, and which status codes throw and which are recorded.
 */
package cn.alvovia.api;

import static org.junit.Assert.*;

import cn.alvovia.api.params.AttachmentPm;
import cn.alvovia.api.params.EmployeeDelPm;
import cn.alvovia.api.params.MsgAddOrUPdatePm;
import cn.alvovia.api.params.TeamDelPm;
import cn.alvovia.config.AppConfig;
import cn.alvovia.net.ApiException;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** BaseAPI against a canned loopback responder: request envelope/params and the status rules. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseAPITest {
	private HttpServer server;
	/**
	 * Saves the configured URL before setUp overwrites it, so tearDown can put it back.
	 */
	private String serverUrl = AppConfig.serverUrl;
	/**
	 * These are volatile because the handler runs on a server thread while the test thread sets
	 * reply and reads request.
	 */
	private volatile String reply, request;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port; it is read back when the URL is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The request is stored before the reply is written, so reply must be set before each
			// doPost.
			request = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			byte[] b = reply.getBytes("UTF-8");
			// The content length is the UTF-8 byte count, not the character count.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		server.start();
		AppConfig.serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		AppConfig.mobile = "13900000000";
		AppConfig.password = "pw";
		AppConfig.teamId = 7;
	}

	@After
	public void tearDown() {
		server.stop(0);
		AppConfig.serverUrl = serverUrl;
	}

	private BaseAPI api(Object pm) {
		BaseAPI api = new BaseAPI(RuntimeEnvironment.getApplication()) {
			// With the reply {"status":20000,"result":{"v":"ok"}}, getHandleResult returns "ok".
			public Object HandlerResult(JSONObject o) {
				return o.optString("v");
			}
		};
		api.setMethod("test/echo");
		api.setRequestParam(pm);
		return api;
	}

	@Test
	public void successSendsDeclaredGettersAndFillsCredentials() throws Exception {
		reply = "{\"status\":20000,\"result\":{\"v\":\"ok\"}}";
		MsgAddOrUPdatePm pm = new MsgAddOrUPdatePm();
		pm.setTargets(new String[] { "12", "15" });
		AttachmentPm att = new AttachmentPm();
		// The quote in the guid checks that escaping survives a round trip.
		att.setGuid("g\"1");
		pm.setAttachment(Arrays.asList(att));
		BaseAPI api = api(pm);
		assertTrue(api.doPost());
		assertEquals("ok", api.getHandleResult());
		JSONObject sent = new JSONObject(request);
		assertEquals("2", sent.getString("ctype"));
		JSONObject p = sent.getJSONObject("params");
		// Array and list values arrive as JSON text inside string params.
		assertEquals("[\"12\",\"15\"]", p.getString("targets"));
		assertEquals("g\"1", new JSONArray(p.getString("attachment")).getJSONObject(0).getString("guid"));
		// A getter that was never set is sent as an empty string.
		assertEquals("", p.getString("messageId"));
		assertEquals("13900000000", p.getString("mobile"));
		assertEquals("pw", p.getString("password"));
		assertEquals(7, p.getInt("teamId"));

		api(new TeamDelPm()).doPost();
		// TeamDelPm sends only the three credential params: mobile, password and teamId.
		assertEquals(3, new JSONObject(request).getJSONObject("params").length());
	}

	@Test
	public void errorStatusesThrowOrAreRecorded() throws Exception {
		reply = "{\"status\":60001,\"result\":{\"errorMsg\":\"bad\"}}";
		try {
			// Status 60001 throws, with the server's errorMsg as the message.
			api(new TeamDelPm()).doPost();
			fail();
		} catch (ApiException e) {
			assertEquals(60001, e.getErrorCode());
			assertEquals("bad", e.getErrorMessage());
		}
		reply = "{\"status\":60025,\"result\":{\"errorMsg\":\"gone\"}}";
		BaseAPI api = api(new EmployeeDelPm());
		// The same status, 60025, is only recorded for EmployeeDelPm but throws for TeamDelPm
		// below, so the handling depends on the param type.
		assertFalse(api.doPost());
		assertEquals(60025, api.getStatus());
		try {
			api(new TeamDelPm()).doPost();
			fail();
		} catch (ApiException e) {
			assertEquals(60025, e.getErrorCode());
		}
		reply = "{\"status\":60024,\"result\":{}}";
		api = api(new TeamDelPm());
		// 60024 is recorded rather than thrown, even with an empty result.
		assertFalse(api.doPost());
		assertEquals(60024, api.getStatus());
	}

	@Test(expected = RuntimeException.class)
	public void networkFailureIsUnchecked() throws Exception {
		// The server is stopped first, so the connection fails and surfaces as an unchecked
		// exception.
		server.stop(0);
		api(new TeamDelPm()).doPost();
	}
}
