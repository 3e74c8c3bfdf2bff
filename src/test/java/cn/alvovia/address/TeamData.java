/*
 * Static helpers that create and read the admin's team on the server through signed calls. seed
 * must run first: call signs every request with teamId, which only seed sets, and the tests
 * compare screen state with the ids it stores. The reading helpers query the server again on every
 * call and search the returned JSON lists linearly.
 */
package cn.alvovia.address;

import cn.alvovia.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;

/** The admin's team with two invited members (and optionally groups), made through the server as another client would. */
public final class TeamData {
	/**
	 * Set by seed; they stay 0 until seed runs.
	 */
	public static int teamId, liId, wangId;

	private TeamData() {
	}

	public static JSONObject call(String path, Object... keyValues) throws Exception {
		// Every request uses the admin's mobile and password and the current teamId.
		return AppTestSupport.signedCall(AppTestSupport.MOBILE, AppTestSupport.PASSWORD, teamId, path, keyValues);
	}

	static int invite(String name, String mobile) throws Exception {
		// The invitation is a one-element list, sent as a JSON string under "list".
		JSONArray list = new JSONArray().put(new JSONObject().put("newName", name).put("newMobile", mobile)
				.put("newEmail", "").put("newTitle", "销售"));
		// Takes the teamUserId from the first result, which matches the single entry sent.
		return call("user/invitation", "list", list.toString()).getJSONArray("results").getJSONObject(0).getInt("teamUserId");
	}

	/** Registers the admin's account and invites 李四 and 王五. */
	public static void seed() throws Exception {
		// teamId is set before the invites because invite goes through call, which signs with it.
		teamId = AppTestSupport.createAccount(AppTestSupport.MOBILE, AppTestSupport.PASSWORD).getInt("teamId");
		liId = invite("李四", "13900000002");
		wangId = invite("王五", "13900000003");
	}

	/** The team's members as the server lists them now. */
	public static JSONArray members() throws Exception {
		return call("team/obtainteamuserlist", "updateTime", "").getJSONArray("list");
	}

	public static JSONObject member(int teamUserId) throws Exception {
		JSONArray l = members();
		for (int i = 0; i < l.length(); i++)
			if (l.getJSONObject(i).getInt("teamUserId") == teamUserId)
				return l.getJSONObject(i);
		// Returns null when the id is not listed; tests use this to detect a removed member.
		return null;
	}

	public static int groupId(String name) throws Exception {
		JSONArray l = call("group/grouplist").getJSONArray("list");
		for (int i = 0; i < l.length(); i++)
			if (l.getJSONObject(i).getString("groupName").equals(name))
				return l.getJSONObject(i).getInt("groupId");
		// Returns 0 when no group has that name.
		return 0;
	}

	public static JSONArray groupMembers(int groupId) throws Exception {
		JSONArray l = call("group/grouplist").getJSONArray("list");
		for (int i = 0; i < l.length(); i++)
			if (l.getJSONObject(i).getInt("groupId") == groupId)
				return l.getJSONObject(i).getJSONArray("member");
		// Returns null when no group has that id.
		return null;
	}
}
