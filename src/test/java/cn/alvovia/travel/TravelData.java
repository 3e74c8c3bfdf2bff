/*
 * Seeds the local server with accounts and travel reports through the same signed JSON calls the
 * app makes, so tests can arrange data without the UI. account registers the first account and
 * keeps its team id, which call passes with every request. member invites 李四 into that team, then
 * completes his registration using the invite code the server records as sent by SMS.
 * reportWithPhoto and travel both create reports through travel/addoredit. account must run before
 * the others, since they all use teamId.
 */
package cn.alvovia.travel;

import cn.alvovia.AppTestSupport;
import cn.alvovia.util.CryptoUtils;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/** Travel reports and a second team member, made through the server as another client would. */
final class TravelData {
	static final String MOBILE2 = "13800000002", PASSWORD2 = "secret2";
	/**
	 * Set by account() and passed by every call() as the team of the request.
	 */
	static int teamId;

	private TravelData() {
	}

	/** Registers the first account (with its team) and returns the team id. */
	static int account() throws Exception {
		return teamId = AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInt("teamId");
	}

	static JSONObject call(String mobile, String password, String path, Object... keyValues) throws Exception {
		return AppTestSupport.signedCall(mobile, password, teamId, path, keyValues);
	}

	/** Invites 李四 into the team and lets him register; returns his teamUserId. */
	static int member() throws Exception {
		JSONObject invite = new JSONObject().put("newMobile", MOBILE2).put("newName", "李四").put("newTitle", "销售");
		// One invitee is sent, so results[0] is his entry; the server also records an invite code
		// for MOBILE2, read back below through getSmsCode.
		int teamUserId = call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "user/invitation", "list",
				new JSONArray().put(invite)).getJSONArray("results").getJSONObject(0).getInt("teamUserId");
		// The server stores the password string exactly as sent, so it is encrypted here the same
		// way later calls send it.
		JSONObject reply = AppTestSupport.call("user/register-countiue", "mobile", MOBILE2, "password",
				CryptoUtils.encrypt(PASSWORD2), "name", "李四", "email", "", "title", "销售", "inviteCode",
				AppTestSupport.server.getSmsCode(MOBILE2));
		// 20000 is the server's success status; anything else means the registration did not
		// happen.
		if (reply.getInt("status") != 20000)
			throw new IllegalStateException(reply.toString());
		return teamUserId;
	}

	/** 李四's report for reviewer 张三 (reviewer), with customer 王五 and one photo captioned "门店照片", uploaded. */
	static int reportWithPhoto(int reviewer) throws Exception {
		// The company and customer are added by the first account; the server keeps both per
		// member.
		int companyId = call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "company/add", "companyName", "阿尔法公司")
				.getInt("companyId");
		int customerId = call(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, "client/add", "companyId", companyId, "name",
				"王五", "cmobile", "13800000011", "email", "", "department", "", "title", "").getInt("customerId");
		// The attachment entry declares guid g-1; the server creates a file row for it without
		// data, and the PUT below fills that row.
		JSONObject photo = new JSONObject().put("guid", "g-1").put("fileName", "shop").put("type", "jpg").put("size", "1")
				.put("flag", 0).put("note", "门店照片");
		int travelId = call(MOBILE2, PASSWORD2, "travel/addoredit", "travelId", "", "title", "广州拜访", "travelTime",
				"2024-05-06 09:00:00", "province", "广东", "city", "广州市", "address", "天河路1号", "content",
				"<p>拜访<b>王五</b></p>", "customerIds", new JSONArray().put("" + customerId), "colleagueIds", new JSONArray(),
				"reviewIds", new JSONArray().put("" + reviewer), "attachment", new JSONArray().put(photo)).getInt("travelId");
		// Upload path travel/mobile/password/teamId/travelId/guid/1.0/2, which the server matches
		// to the report's file by guid.
		HttpURLConnection c = (HttpURLConnection) new URL(AppTestSupport.server.getUrl() + "travel/" + MOBILE2 + "/"
				+ CryptoUtils.encrypt(PASSWORD2) + "/" + teamId + "/" + travelId + "/g-1/1.0/2").openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("PUT");
		c.getOutputStream().write(new byte[] { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9 });
		c.getOutputStream().close();
		// Anything but HTTP 200 means the photo was not stored.
		if (c.getResponseCode() != 200)
			throw new IllegalStateException("upload " + c.getResponseCode());
		return travelId;
	}

	/** A travel report written by the given account, with these reviewers (team user ids). */
	static int travel(String mobile, String password, String title, int... reviewers) throws Exception {
		JSONArray reviewIds = new JSONArray();
		// Ids are sent as strings; the server parses each entry's text as an integer and skips
		// blank ones.
		for (int r : reviewers)
			reviewIds.put("" + r);
		// An empty travelId makes the server create a new report; with no reviewers it lists it
		// with flag 1, otherwise with flag 2.
		return call(mobile, password, "travel/addoredit", "travelId", "", "title", title, "travelTime",
				"2024-05-06 09:00:00", "province", "广东", "city", "广州市", "address", "天河路1号", "content",
				"<p>拜访" + title + "</p>", "customerIds", new JSONArray(), "colleagueIds", new JSONArray(), "reviewIds",
				reviewIds, "attachment", new JSONArray()).getInt("travelId");
	}
}
