/*
 * Replacement server for the app's backend (which can't be had), written from the app's api/...API
 * classes: a small working server that keeps everything in memory while it runs.
 * - POST <method path> with {"version","ctype","params"} answers {"status":20000,"result":{...}} or
 *   {"status":600xx,"result":{"errorMsg":...}} (always HTTP 200). Every call carries mobile and password
 *   (already CryptoUtils.encrypt-ed by the app); array values arrive as strings holding array text.
 * - PUT user|client|message|travel/<mobile>/<password>/... stores an upload; GET files/<id>/<name> serves
 *   it (the thumbnail URL serves the same bytes).
 * - Lists sync by update time ("yyyy-MM-dd HH:mm:ss"): rows changed after the time sent; flag 0 = deleted.
 * - Companies and customers belong to the team user who added them, as the app looks them up: their lists
 *   and the company-name check are per team user. An invited mobile has its userId before it registers.
 * - No SMS gateway: the verification or invite code it would send is printed, and that print is the SMS
 *   stand-in (tests read it through getSmsCode). Codes are compared as CryptoUtils.encrypt digests.
 * Run: main(port) (default 8090), or new AlvoviaServer(0).start() and getUrl() / getPort() / stop() in tests.
 */
package cn.alvovia.server;

import cn.alvovia.util.CryptoUtils;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlvoviaServer implements HttpHandler {

	/** 3-digit mobile prefixes served by system/nosegment */
	private static final String[] SEGMENTS = { "130", "131", "132", "133", "134", "135", "136", "137", "138", "139", "145",
			"147", "150", "151", "152", "153", "155", "156", "157", "158", "159", "166", "170", "176", "177", "178", "180",
			"181", "182", "183", "184", "185", "186", "187", "188", "189", "198", "199" };
	/** every method path the app's api classes post to (app/version and travel/addsubmit have no caller) */
	private static final List<String> ROUTES = Arrays.asList(("user/authuser user/verificationcode user/verifycode "
			+ "user/register user/register-countiue user/obtaindetail user/update user/chmobile user/invitation system/nosegment "
			+ "team/obtainlist team/add team/obtaindetail team/update team/delete team/resend team/secret "
			+ "team/obtainteamuserlist team/updateteamuser team/deleteteamuser group/grouplist group/addgroup "
			+ "group/updategroup group/deletegroup group/updategroupuser company/list company/add company/edit company/delete "
			+ "client/clientlist client/add client/edit client/delete client/note client/notelist customer/suggest "
			+ "message/obtainlist message/obtaindetail message/addorupdate message/reply message/obtainreplylist "
			+ "message/delete message/markmsg message/markfile travel/list travel/detail travel/addoredit travel/delete "
			+ "travel/review travel/reviewlist").split(" "));
	/** calls made before an account exists: no mobile/password check */
	private static final List<String> OPEN = Arrays.asList("system/nosegment", "user/verificationcode",
			"user/verifycode", "user/register", "user/register-countiue");

	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	private final HttpServer http;
	private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final Random random = new Random();
	// rows keyed by their id field: userId, teamId, teamUserId, groupId, companyID, customerId, noteid,
	// messageId, travelId, fileId; "t" is a row's change time
	private final List<JSONObject> users = new ArrayList<>(), teams = new ArrayList<>(), members = new ArrayList<>(),
			groups = new ArrayList<>(), companies = new ArrayList<>(), customers = new ArrayList<>(),
			notes = new ArrayList<>(), messages = new ArrayList<>(), travels = new ArrayList<>(),
			files = new ArrayList<>(), suggestions = new ArrayList<>();
	private final Map<String, String> codes = new HashMap<>(); // mobile -> digest of the verification code
	private final Map<String, String> sms = new HashMap<>(); // mobile -> last code "sent"
	private final Map<String, Integer> userIds = new HashMap<>(); // invited mobile -> the userId its account will get
	private final String segmentTime;
	private int seq;
	private long last, floor; // change times are never before floor, so a returned cursor misses nothing
	private String base;

	public AlvoviaServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this);
		segmentTime = time(System.currentTimeMillis() / 1000);
	}

	public AlvoviaServer start() {
		http.start();
		return this;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** base URL with a trailing "/", as AppConfig.serverUrl wants it */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	private String release = "", releaseApk = ""; // what user/authuser reports as a new app version

	/** publishes a new app version: user/authuser then reports its description and the apk's download URL */
	public synchronized void setRelease(String description, byte[] apk) {
		release = description;
		releaseApk = store(add(files, "fileId", ++seq, "marks", new HashMap<Integer, String>()), apk, "alvovia.apk")
				.optString("url");
	}

	/** the last code "sent by SMS" to a mobile (verification or invite code), or null */
	public synchronized String getSmsCode(String mobile) {
		return sms.get(mobile);
	}

	public static void main(String[] args) throws IOException {
		AlvoviaServer server = new AlvoviaServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090).start();
		System.out.println("Alvovia replacement server listening at " + server.getUrl());
	}

	public void handle(HttpExchange ex) throws IOException {
		byte[] in = ex.getRequestBody().readAllBytes(), out = null;
		String path = ex.getRequestURI().getPath().replaceFirst("^/+", ""), host = ex.getRequestHeaders().getFirst("Host");
		String type = "application/json; charset=UTF-8";
		synchronized (this) {
			base = host == null ? getUrl() : "http://" + host + "/";
			if ("GET".equals(ex.getRequestMethod())) {
				String[] s = path.split("/");
				JSONObject f = s.length == 3 && "files".equals(s[0]) ? one(files, "fileId", s[1]) : null;
				if (f != null && f.opt("data") != null) {
					out = (byte[]) f.opt("data");
					type = URLConnection.guessContentTypeFromName(s[2]);
					if (type == null)
						type = "application/octet-stream";
				}
			} else {
				JSONObject reply;
				try {
					Object result = "PUT".equals(ex.getRequestMethod()) ? upload(path.split("/"), in)
							: call(path, new JSONObject(new String(in, StandardCharsets.UTF_8)).optJSONObject("params"));
					reply = result == null ? null : obj("status", 20000, "result", result);
				} catch (Fail e) {
					reply = obj("status", e.code, "result", obj("errorMsg", e.getMessage()));
				} catch (Exception e) {
					e.printStackTrace();
					reply = obj("status", 60000, "result", obj("errorMsg", "系统出错!"));
				}
				if (reply != null)
					out = reply.toString().getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		if (out != null) {
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		}
		ex.close();
	}

	/** one JSON call; null means no such method path */
	private Object call(String path, JSONObject p) throws Exception {
		if (!ROUTES.contains(path))
			return null;
		if (p == null)
			p = new JSONObject();
		String mobile = p.optString("mobile"), since = p.optString("updateTime");
		JSONObject u = null, me = null, t = null, r = null;
		if (!OPEN.contains(path)) {
			u = auth(mobile, p.optString("password"));
			if (p.has("teamId")) {
				me = memberOf(u, p.optInt("teamId"));
				t = team(me);
			}
		}
		JSONArray l = new JSONArray();
		switch (path) {
		case "system/nosegment":
			if (since.compareTo(segmentTime) < 0)
				for (String s : SEGMENTS)
					l.put(obj("nosegment", s));
			return obj("updateTime", segmentTime, "list", l);
		case "user/verificationcode":
			if (one(users, "mobile", mobile) != null)
				throw new Fail(60006, "该号码已经注册过");
			codes.put(mobile, CryptoUtils.encrypt(sms(mobile, "验证码")));
			return obj("code", codes.get(mobile));
		case "user/register":
			if (one(users, "mobile", mobile) != null)
				throw new Fail(60006, "该号码已经注册过");
			checkCode(mobile, p.optString("code"));
			u = newUser(p);
			t = newTeam(p.optString("company"));
			newMember(t, u.optInt("userId"), 1, p.optString("name"), p.optString("email"), p.optString("title"), mobile);
			return obj("roleId", 1, "teamId", t.optInt("teamId"), "userId", u.optInt("userId"));
		case "user/verifycode":
			r = invited(mobile, p.optString("inviteCode"));
			return copy(r, "userId", "teamId", "teamUserId", "mobile", "name", "email", "title");
		case "user/register-countiue":
			if (one(users, "mobile", mobile) != null)
				throw new Fail(60006, "该号码已经注册过");
			r = invited(mobile, p.optString("inviteCode"));
			u = newUser(p);
			set(r, "isEnter", true, "hasCode", false, "code", "", "name", p.optString("name"), "email", p.optString("email"),
					"title", p.optString("title"));
			bump(r, team(r), "teamUserDate");
			return copy(r, "roleId", "teamId", "userId", "teamUserId");
		case "user/authuser":
			return set(copy(u, "email", "mobile", "name", "title", "userId", "company"), "headImageUrl", url(u.optString("head")),
					"headImageUrlPre", url(u.optString("headPre")), "url", url(releaseApk), "vsrsionDes", release);
		case "user/obtaindetail":
			r = u;
			JSONObject d = u;
			if (p.optInt("type") == 2) {
				if (me == null)
					throw new Fail(60027, "团队不存在");
				d = me = one(members, "teamId", me.optInt("teamId"), "userId", p.optInt("selectId"));
				if (me == null)
					throw new Fail(60005, "成员不存在");
				r = one(users, "userId", me.optInt("userId"));
				if (r == null)
					r = new JSONObject();
			}
			return set(copy(d, "name", "mobile", "email", "title"), "company", r.optString("company"), "headImageUrl", url(r.optString("head")), "headImageUrlPre",
					url(r.optString("headPre")), "roleId", me == null ? "" : me.optString("roleId"));
		case "user/update":
			set(u, "name", p.optString("name"), "email", p.optString("email"), "company", p.optString("company"), "title",
					p.optString("title"));
			for (JSONObject m : all(members, "userId", u.optInt("userId")))
				bump(set(m, "name", p.optString("name"), "email", p.optString("email"), "title", p.optString("title")), team(m),
						"teamUserDate");
			return obj("success", true);
		case "user/chmobile":
			String newMobile = p.optString("chmobile");
			if (one(users, "mobile", newMobile) != null)
				throw new Fail(60006, "该号码已经注册过");
			checkCode(newMobile, p.optString("code"));
			set(u, "mobile", newMobile);
			for (JSONObject m : all(members, "userId", u.optInt("userId")))
				bump(set(m, "mobile", newMobile), team(m), "teamUserDate");
			return obj("success", true);
		case "user/invitation":
			JSONArray list = arr(p.opt("list"));
			for (int i = 0; i < list.length(); i++) {
				JSONObject o = list.getJSONObject(i);
				String mob = o.optString("newMobile");
				JSONObject old = one(members, "teamId", t.optInt("teamId"), "mobile", mob, "flag", 1);
				if (old != null || all(members, "teamId", t.optInt("teamId"), "flag", 1).size() >= t.optInt("userLimit")) {
					l.put(obj("status", false, "error", old != null ? "该用户（手机号码）已经添加，不能重复添加" : "团队人数已满", "mobile", mob, "teamUserId",
							old == null ? 0 : old.optInt("teamUserId")));
					continue;
				}
				JSONObject acc = one(users, "mobile", mob);
				r = newMember(t, acc == null ? userIds.computeIfAbsent(mob, k -> ++seq) : acc.optInt("userId"), 3,
						o.optString("newName"), o.optString("newEmail"), o.optString("newTitle"), mob);
				set(r, "hasCode", true, "code", CryptoUtils.encrypt(sms(mob, t.optString("teamName") + " 邀请码")));
				l.put(obj("status", true, "error", "", "mobile", mob, "teamUserId", r.optInt("teamUserId")));
			}
			return obj("results", l);
		case "team/obtainlist":
			for (JSONObject m : all(members, "userId", u.optInt("userId"), "flag", 1)) {
				t = team(m);
				if (t.optBoolean("deleted"))
					continue;
				l.put(set(copy(t, "teamId", "teamName", "type", "userLimit", "endDate", "clientDate", "groupDate", "messageDate",
						"teamUserDate", "travelDate"), "teamUserId", m.optInt("teamUserId"), "roleId", m.optInt("roleId"), "isNew",
						m.optBoolean("isNew")));
				set(m, "isNew", false);
				if (!m.optBoolean("isEnter"))
					bump(set(m, "isEnter", true), t, "teamUserDate");
			}
			return obj("list", l);
		case "team/add":
			t = newTeam(p.optString("teamName"));
			r = newMember(t, u.optInt("userId"), 1, u.optString("name"), u.optString("email"), u.optString("title"),
					u.optString("mobile"));
			return set(copy(t, "endDate", "teamName", "teamId", "type", "userLimit"), "teamUserId", r.optInt("teamUserId"),
					"roleId", 1, "isNew", false);
		case "team/obtaindetail":
			return set(copy(t, "teamName", "userLimit", "type", "endDate"), "logoUrl", "");
		case "team/update":
			set(admin(t, me), "teamName", p.optString("teamName"));
			return obj("success", true);
		case "team/delete":
			set(admin(t, me), "deleted", true);
			return obj("success", true);
		case "team/resend":
			r = teamUser(t, p.optInt("teamUserId"), 60005);
			if (r.optBoolean("hasCode"))
				set(r, "code", CryptoUtils.encrypt(sms(r.optString("mobile"), t.optString("teamName") + " 邀请码")));
			return obj("success", r.optBoolean("hasCode"));
		case "team/secret":
			bump(set(me, "isSecrecy", p.optInt("type")), t, "teamUserDate");
			return obj("success", true);
		case "team/obtainteamuserlist":
			for (JSONObject m : all(members, "teamId", t.optInt("teamId")))
				if (changed(m, m.optInt("flag"), since))
					l.put(memberOut(m));
			return obj("updateTime", cursor(), "list", l);
		case "team/updateteamuser":
			r = teamUser(t, p.optInt("teamUserId"), 60005);
			bump(set(r, "name", p.optString("name"), "email", p.optString("email"), "title", p.optString("title")), t,
					"teamUserDate");
			return obj("success", true);
		case "team/deleteteamuser":
			r = one(members, "teamId", admin(t, me).optInt("teamId"), "userId", p.optInt("userId"), "flag", 1);
			if (r == null)
				throw new Fail(60025, "该成员已被移出团队");
			if (r.optInt("roleId") == 1)
				throw new Fail(60005, "不能删除管理员");
			bump(set(r, "flag", 0), t, "teamUserDate");
			for (JSONObject g : all(groups, "teamId", t.optInt("teamId")))
				this.<List<Integer>>get(g, "member").remove((Integer) r.optInt("teamUserId"));
			set(t, "groupDate", stamp());
			return obj("success", true);
		case "group/grouplist":
			for (JSONObject g : all(groups, "teamId", t.optInt("teamId"))) {
				JSONArray ms = new JSONArray();
				for (Integer id : this.<List<Integer>>get(g, "member"))
					ms.put(obj("tuId", id));
				l.put(set(copy(g, "groupId", "groupName", "type"), "member", ms));
			}
			return obj("list", l);
		case "group/addgroup":
			r = add(groups, "groupId", ++seq, "teamId", t.optInt("teamId"), "groupName", p.optString("groupName"), "type", 0,
					"member", new ArrayList<Integer>());
			set(t, "groupDate", stamp());
			return obj("groupId", r.optInt("groupId"));
		case "group/updategroup":
		case "group/deletegroup":
		case "group/updategroupuser":
			r = one(groups, "groupId", p.optInt("groupId"));
			if (r == null)
				throw new Fail(60005, "群组不存在");
			t = team(memberOf(u, r.optInt("teamId")));
			if (path.equals("group/updategroup"))
				set(r, "groupName", p.optString("groupName"));
			else if (path.equals("group/deletegroup"))
				groups.remove(r);
			else {
				Integer id = teamUser(t, p.optInt("teamUserId"), 60025).optInt("teamUserId");
				List<Integer> ms = get(r, "member");
				ms.remove(id);
				if (p.optInt("type") == 1)
					ms.add(id);
			}
			set(t, "groupDate", stamp());
			return obj("success", true);
		case "company/list":
			for (JSONObject c : all(companies, "teamId", t.optInt("teamId"), "teamUserID", me.optInt("teamUserId"), "flag", 1))
				l.put(copy(c, "companyID", "companyName", "teamUserID", "type", "createDate", "modifyDate"));
			return obj("list", l);
		case "company/add":
			if (one(companies, "teamId", t.optInt("teamId"), "teamUserID", me.optInt("teamUserId"), "companyName",
					p.optString("companyName"), "flag", 1) != null)
				throw new Fail(60005, "公司名称已存在");
			String now = stamp();
			r = add(companies, "companyID", ++seq, "teamId", t.optInt("teamId"), "companyName", p.optString("companyName"),
					"teamUserID", me.optInt("teamUserId"), "type", 0, "createDate", now, "modifyDate", now, "flag", 1);
			bump(r, t, "clientDate");
			return obj("companyId", r.optInt("companyID"));
		case "company/edit":
		case "company/delete":
			r = one(companies, "companyID", p.optInt("companyId"), "teamId", t.optInt("teamId"), "flag", 1);
			if (r == null)
				throw new Fail(60005, "公司不存在");
			if (path.equals("company/edit"))
				set(r, "companyName", p.optString("companyName"), "modifyDate", stamp());
			else
				for (JSONObject c : all(customers, "companyID", r.optInt("companyID"), "flag", 1))
					bump(set(c, "flag", 0), t, "clientDate");
			bump(set(r, "flag", path.equals("company/edit") ? 1 : 0), t, "clientDate");
			return obj("success", true);
		case "client/clientlist":
			for (JSONObject c : all(customers, "teamId", t.optInt("teamId"), "teamUserID", me.optInt("teamUserId")))
				if (changed(c, c.optInt("flag"), p.optString("updateDate")))
					l.put(set(copy(c, "customerId", "flag", "companyID", "teamUserID", "name", "cmobile", "email", "departMent",
							"title", "createDate", "modifyDate"), "headImageUrl", url(c.optString("head")), "headImageUrlPre",
							url(c.optString("headPre"))));
			return obj("updateDate", cursor(), "list", l);
		case "client/add":
			now = stamp();
			r = add(customers, "customerId", ++seq, "teamId", t.optInt("teamId"), "flag", 1, "teamUserID",
					me.optInt("teamUserId"), "createDate", now, "head", "", "headPre", "");
		case "client/edit":
			if (path.equals("client/edit"))
				r = customer(t, p);
			set(r, "companyID", p.optInt("companyId"), "name", p.optString("name"), "cmobile", p.optString("cmobile"), "email",
					p.optString("email"), "departMent", p.optString("department", p.optString("departMent")), "title",
					p.optString("title"), "modifyDate", stamp());
			bump(r, t, "clientDate");
			return path.equals("client/add") ? obj("customerId", r.optInt("customerId")) : obj("success", true);
		case "client/delete":
			bump(set(customer(t, p), "flag", 0), t, "clientDate");
			return obj("success", true);
		case "client/note":
			now = stamp();
			r = add(notes, "noteid", ++seq, "customerId", customer(t, p).optInt("customerId"), "note", p.optString("note"),
					"createDate", now, "t", now);
			return obj("noteid", r.optInt("noteid"));
		case "client/notelist":
			for (JSONObject n : all(notes, "customerId", customer(t, p).optInt("customerId")))
				if (changed(n, 1, since))
					l.put(copy(n, "note", "createDate"));
			return obj("updateTime", cursor(), "list", l);
		case "customer/suggest":
			suggestions.add(obj("teamUserId", me.optInt("teamUserId"), "text", p.optString("text")));
			System.out.println("[suggestion from " + mobile + "] " + p.optString("text"));
			return obj("success", true);
		case "message/obtainlist":
			int tu = me.optInt("teamUserId");
			for (JSONObject m : all(messages, "teamId", t.optInt("teamId"))) {
				int flag = visible(m, me) ? 1 : 0;
				if (!this.<Set<Integer>>get(m, "seen").contains(tu) || !changed(m, flag, since))
					continue;
				JSONArray att = new JSONArray(), rep = new JSONArray();
				for (JSONObject f : this.<List<JSONObject>>get(m, "files")) {
					Map<Integer, String> marks = get(f, "marks");
					att.put(set(copy(f, "guid", "fileName", "size", "uploadDate"), "messageFileId", f.optInt("fileId"),
							"mimeType", f.optString("type"), "filePath", url(f.optString("url")), "thumbnailPath",
							url(f.optString("thumb")), "mark", marks.containsKey(tu) ? 1 : 0, "markDate",
							marks.containsKey(tu) ? marks.get(tu) : ""));
				}
				for (JSONObject reply : this.<List<JSONObject>>get(m, "replys"))
					rep.put(reply);
				Integer mark = this.<Map<Integer, Integer>>get(m, "marks").get(tu);
				// type 1 is a system notice to the app (MessageContentActivity shows it as 团队通小秘书); members' messages are 0
				// an empty receiveDate shows the message as unread until the app opens it (it keeps that locally)
				l.put(set(copy(m, "messageId", "teamUserId", "status", "createDate", "updateDate", "sortDate"), "flag", flag,
						"type", 0, "mark", mark == null ? 0 : mark, "message",
						plain(m.optString("message")), "receiveDate", m.optInt("teamUserId") == tu ? m.optString("updateDate") : "", "attachment", att, "replys", rep));
			}
			return obj("updateTime", cursor(), "list", l);
		case "message/obtaindetail":
			r = item(me, messages, "messageId", p.optString("messageId"), 60022);
			for (Integer id : this.<List<Integer>>get(r, "targets"))
				l.put(obj("teamUserName", one(members, "teamUserId", id).optString("name")));
			return obj("detailMessage", r.optString("message"), "list", l);
		case "message/addorupdate":
			r = p.optInt("messageId") == 0 ? null : item(me, messages, "messageId", p.optString("messageId"), 60022);
			if (r != null && r.optInt("teamUserId") != me.optInt("teamUserId"))
				throw new Fail(60013, "只能修改自己的消息");
			if (r == null)
				r = add(messages, "messageId", ++seq, "teamId", t.optInt("teamId"), "teamUserId", me.optInt("teamUserId"),
						"createDate", stamp(), "seen", new HashSet<Integer>(), "hidden", new HashSet<Integer>(), "marks",
						new HashMap<Integer, Integer>(), "replys", new ArrayList<JSONObject>(), "files",
						new ArrayList<JSONObject>());
			JSONObject fileInfo = new JSONObject();
			set(r, "message", p.optString("message"), "status", p.optInt("status"), "targets", live(t, ints(p.opt("targets"))),
					"files", attach(get(r, "files"), p.opt("attachment"), fileInfo, r.optInt("messageId")));
			this.<Set<Integer>>get(r, "seen").addAll(audience(r));
			now = bump(r, t, "messageDate");
			set(r, "updateDate", now, "sortDate", now);
			return obj("messageId", r.optInt("messageId"), "time", now, "fileInfo", fileInfo.length() == 0 ? "" : fileInfo);
		case "message/reply":
			r = item(me, messages, "messageId", p.optString("messageId"), 60022);
			now = stamp();
			JSONObject reply = obj("replyId", ++seq, "teamUserId", me.optInt("teamUserId"), "type", p.optInt("type"),
					"replyDate", now, "content", p.optString("reply"));
			this.<List<JSONObject>>get(r, "replys").add(reply);
			set(r, "sortDate", bump(r, t, "messageDate"));
			return obj("replyId", reply.optInt("replyId"), "time", now);
		case "message/obtainreplylist":
			r = item(me, messages, "messageId", p.optString("messageId"), 60022);
			for (JSONObject reply2 : this.<List<JSONObject>>get(r, "replys"))
				if (reply2.optString("replyDate").compareTo(p.optString("replyDate")) > 0)
					l.put(reply2);
			return obj("list", l);
		case "message/delete":
			r = item(me, messages, "messageId", p.optString("messageId"), 60022);
			if (r.optInt("teamUserId") == me.optInt("teamUserId"))
				set(r, "deleted", true);
			else
				this.<Set<Integer>>get(r, "hidden").add(me.optInt("teamUserId"));
			bump(r, t, "messageDate");
			return obj("success", true);
		case "message/markmsg":
			r = item(me, messages, "messageId", p.optString("messageId"), 60022);
			this.<Map<Integer, Integer>>get(r, "marks").put(me.optInt("teamUserId"), p.optInt("mark"));
			bump(r, t, "messageDate");
			return obj("success", true);
		case "message/markfile":
			r = one(files, "fileId", p.optInt("messageFileId"));
			if (r == null)
				throw new Fail(60022, "附件已被删除");
			JSONObject owner = item(me, messages, "messageId", r.optString("owner"), 60022);
			Map<Integer, String> marks = get(r, "marks");
			if (p.optInt("type") == 1)
				marks.put(me.optInt("teamUserId"), stamp());
			else
				marks.remove(me.optInt("teamUserId"));
			bump(owner, t, "messageDate");
			return obj("success", true);
		case "travel/list":
			tu = me.optInt("teamUserId");
			for (JSONObject v : all(travels, "teamId", t.optInt("teamId"))) {
				List<Integer> reviewers = get(v, "reviewers"), colleagues = get(v, "colleagues");
				int flag = visible(v, me) ? (reviewers.isEmpty() ? 1 : 2) : 0;
				if (!this.<Set<Integer>>get(v, "seen").contains(tu) || !changed(v, flag, since))
					continue;
				JSONArray cs = new JSONArray(), att = new JSONArray();
				for (Integer id : this.<List<Integer>>get(v, "customers")) {
					JSONObject c = one(customers, "customerId", id);
					cs.put(obj("id", id, "name", c == null ? "" : c.optString("name")));
				}
				for (JSONObject f : this.<List<JSONObject>>get(v, "files"))
					att.put(set(copy(f, "fileId", "size", "guid", "fileName", "uploadDate", "note"), "mimeType",
							f.optString("type"), "filePath", url(f.optString("url")), "thumbnailPath", url(f.optString("thumb"))));
				boolean related = colleagues.contains(tu); // the app: type 0 author, 1 colleague, 2 reviewer, 3 both
				l.put(set(copy(v, "travelId", "teamUserId", "title", "province", "city", "address", "createDate", "modifyDate",
						"sortDate", "travelTime"), "flag", flag, "type", (related ? 1 : 0) + (reviewers.contains(tu) ? 2 : 0),
						"commentFlag", this.<List<JSONObject>>get(v, "reviews").isEmpty() ? "0" : "1", "receiveDate",
						v.optString("modifyDate"), "content", plain(v.optString("content")), "customerInfos", cs, "colleagueIds",
						join(colleagues), "reviewIds", join(reviewers), "attachment", att));
			}
			return obj("list", l, "updateTime", cursor());
		case "travel/detail":
			return obj("content", item(me, travels, "travelId", p.optString("travelId"), 60024).optString("content"));
		case "travel/addoredit":
			r = p.optInt("travelId") == 0 ? null : item(me, travels, "travelId", p.optString("travelId"), 60024);
			if (r != null && r.optInt("teamUserId") != me.optInt("teamUserId"))
				throw new Fail(60013, "只能修改自己的差旅");
			if (r == null)
				r = add(travels, "travelId", ++seq, "teamId", t.optInt("teamId"), "teamUserId", me.optInt("teamUserId"),
						"status", 1, "createDate", stamp(), "seen", new HashSet<Integer>(), "hidden", new HashSet<Integer>(),
						"reviews", new ArrayList<JSONObject>(), "files", new ArrayList<JSONObject>());
			List<Integer> colleagues = live(t, ints(p.opt("colleagueIds"))), reviewers = live(t, ints(p.opt("reviewIds"))),
					targets = new ArrayList<>(colleagues);
			targets.addAll(reviewers);
			set(r, "title", p.optString("title"), "travelTime", p.optString("travelTime"), "province", p.optString("province"),
					"city", p.optString("city"), "address", p.optString("address"), "content", p.optString("content"),
					"customers", ints(p.opt("customerIds")), "colleagues", colleagues, "reviewers", reviewers, "targets", targets,
					"files", attach(get(r, "files"), p.opt("attachment"), new JSONObject(), r.optInt("travelId")));
			this.<Set<Integer>>get(r, "seen").addAll(audience(r));
			now = bump(r, t, "travelDate");
			set(r, "modifyDate", now, "sortDate", now);
			return obj("time", now, "travelId", r.optInt("travelId"));
		case "travel/delete":
			r = item(me, travels, "travelId", p.optString("travelId"), 60024);
			if (r.optInt("teamUserId") != me.optInt("teamUserId"))
				throw new Fail(60013, "只能删除自己的差旅");
			bump(set(r, "deleted", true), t, "travelDate");
			return obj("success", true);
		case "travel/review":
			r = item(me, travels, "travelId", p.optString("travelId"), 60024);
			now = stamp();
			JSONObject review = obj("id", ++seq, "teamUserID", me.optInt("teamUserId"), "content", p.optString("content"),
					"createDate", now);
			this.<List<JSONObject>>get(r, "reviews").add(review);
			set(r, "sortDate", bump(r, t, "travelDate"));
			return obj("time", now, "id", review.optInt("id"));
		case "travel/reviewlist":
			r = item(me, travels, "travelId", p.optString("travelId"), 60024);
			for (JSONObject review2 : this.<List<JSONObject>>get(r, "reviews"))
				if (review2.optString("createDate").compareTo(p.optString("updateDate")) > 0)
					l.put(review2);
			return obj("updateDate", cursor(), "list", l);
		default:
			return null;
		}
	}

	/**
	 * PUT user/{mobile}/{password}/{fileType}/1.0/2, client/{mobile}/{password}/{teamId}/{cId}/{fileType}/1.0/2,
	 * message/{mobile}/{pwd}/{teamId}/{messageId}/{guid}/1.0/2, travel/{mobile}/{pwd}/{teamId}/{tId}/{guid}/1.0/2
	 */
	private Object upload(String[] s, byte[] data) throws Exception {
		if (!Arrays.asList("user", "client", "message", "travel").contains(s[0]))
			return null;
		JSONObject u = auth(s[1], s[2]), f, r;
		String time;
		if (s[0].equals("user")) {
			f = store(add(files, "fileId", ++seq), data, "head." + s[3]);
			set(u, "head", f.optString("url"), "headPre", f.optString("thumb"));
			time = stamp();
			for (JSONObject m : all(members, "userId", u.optInt("userId")))
				bump(m, team(m), "teamUserDate");
		} else {
			JSONObject me = memberOf(u, Integer.parseInt(s[3])), t = team(me);
			if (s[0].equals("client")) {
				r = customer(t, obj("customerId", s[4]));
				f = store(add(files, "fileId", ++seq), data, "head." + s[5]);
				time = bump(set(r, "head", f.optString("url"), "headPre", f.optString("thumb")), t, "clientDate");
			} else {
				boolean msg = s[0].equals("message");
				r = item(me, msg ? messages : travels, msg ? "messageId" : "travelId", s[4], msg ? 60022 : 60024);
				f = one(get(r, "files"), "guid", s[5]);
				if (f == null)
					throw new Fail(60005, "附件不存在");
				String name = f.optString("fileName"), ext = f.optString("type");
				store(f, data, ext.isEmpty() || name.endsWith("." + ext) ? name : name + "." + ext);
				time = bump(r, t, msg ? "messageDate" : "travelDate");
			}
		}
		return obj("url", url(f.optString("url")), "preUrl", url(f.optString("thumb")), "fileId", f.optInt("fileId"), "time",
				time);
	}

	// ---- accounts, teams, members

	private JSONObject auth(String mobile, String password) {
		JSONObject u = one(users, "mobile", mobile);
		if (u == null || !u.optString("password").equals(password))
			throw new Fail(60001, "手机号或密码错误");
		return u;
	}

	/** the caller's live member row in a team that still exists */
	private JSONObject memberOf(JSONObject u, int teamId) {
		JSONObject t = one(teams, "teamId", teamId);
		if (t == null)
			throw new Fail(60027, "团队不存在");
		if (t.optBoolean("deleted"))
			throw new Fail(60026, "团队已解散");
		JSONObject m = one(members, "teamId", teamId, "userId", u.optInt("userId"), "flag", 1);
		if (m == null)
			throw new Fail(60017, "您已经被管理员移出团队");
		return m;
	}

	private JSONObject team(JSONObject m) {
		return one(teams, "teamId", m.optInt("teamId"));
	}

	private JSONObject admin(JSONObject t, JSONObject me) {
		if (me.optInt("roleId") != 1)
			throw new Fail(60013, "只有管理员可以操作");
		return t;
	}

	private JSONObject teamUser(JSONObject t, int teamUserId, int goneCode) {
		JSONObject m = one(members, "teamUserId", teamUserId, "teamId", t.optInt("teamId"), "flag", 1);
		if (m == null)
			throw new Fail(goneCode, "该成员已被移出团队");
		return m;
	}

	private void checkCode(String mobile, String code) {
		if (!CryptoUtils.encrypt(code).equals(codes.get(mobile)))
			throw new Fail(60005, "验证码错误");
		codes.remove(mobile);
	}

	/** the pending member a mobile was invited as, by its invite code */
	private JSONObject invited(String mobile, String code) {
		for (JSONObject m : all(members, "mobile", mobile, "flag", 1, "hasCode", true))
			if (m.optString("code").equals(CryptoUtils.encrypt(code)) && !team(m).optBoolean("deleted"))
				return m;
		throw new Fail(60005, "邀请码无效");
	}

	/** a new account; the invitations already sent to its mobile carry its userId, so they become its memberships */
	private JSONObject newUser(JSONObject p) {
		Integer invited = userIds.remove(p.optString("mobile"));
		JSONObject u = add(users, "userId", invited == null ? ++seq : invited, "mobile", p.optString("mobile"), "password",
				p.optString("password"), "name", p.optString("name"), "email", p.optString("email"), "company",
				p.optString("company"), "title", p.optString("title"), "head", "", "headPre", "");
		return u;
	}

	private JSONObject newTeam(String name) {
		return add(teams, "teamId", ++seq, "teamName", name, "type", 1, "userLimit", 50, "endDate",
				time(System.currentTimeMillis() / 1000 + 365L * 86400), "clientDate", "", "groupDate", "", "messageDate", "",
				"teamUserDate", "", "travelDate", "");
	}

	private JSONObject newMember(JSONObject t, int userId, int roleId, String name, String email, String title, String mobile) {
		JSONObject m = add(members, "teamUserId", ++seq, "teamId", t.optInt("teamId"), "userId", userId, "roleId", roleId,
				"isSecrecy", 0, "flag", 1, "name", name, "title", title, "email", email, "mobile", mobile, "isEnter", roleId == 1,
				"hasCode", false, "isNew", roleId != 1, "code", "");
		bump(m, t, "teamUserDate");
		return m;
	}

	private JSONObject memberOut(JSONObject m) {
		JSONObject u = one(users, "userId", m.optInt("userId"));
		return set(copy(m, "teamUserId", "userId", "roleId", "isSecrecy", "flag", "name", "title", "email", "mobile", "isEnter",
				"hasCode"), "headImageUrl", u == null ? "" : url(u.optString("head")), "headImageUrlPre",
				u == null ? "" : url(u.optString("headPre")));
	}

	private JSONObject customer(JSONObject t, JSONObject p) {
		JSONObject c = one(customers, "customerId", p.optInt("customerId"), "teamId", t.optInt("teamId"), "flag", 1);
		if (c == null)
			throw new Fail(60005, "客户不存在");
		return c;
	}

	private List<Integer> live(JSONObject t, List<Integer> ids) {
		List<Integer> l = new ArrayList<>();
		for (Integer id : ids)
			if (one(members, "teamUserId", id, "teamId", t.optInt("teamId"), "flag", 1) != null && !l.contains(id))
				l.add(id);
		return l;
	}

	// ---- messages and travels (rows with an author teamUserId, status, targets, seen, hidden, files)

	private Set<Integer> audience(JSONObject r) {
		Set<Integer> s = new HashSet<>();
		s.add(r.optInt("teamUserId"));
		if (r.optInt("status") != 0)
			s.addAll(this.<List<Integer>>get(r, "targets"));
		return s;
	}

	private boolean visible(JSONObject r, JSONObject me) {
		Integer tu = me.optInt("teamUserId");
		return !r.optBoolean("deleted") && audience(r).contains(tu) && !this.<Set<Integer>>get(r, "hidden").contains(tu);
	}

	private JSONObject item(JSONObject me, List<JSONObject> l, String key, String id, int goneCode) {
		JSONObject r = one(l, key, id);
		if (r == null || !visible(r, me))
			throw new Fail(goneCode, goneCode == 60022 ? "消息已被删除" : "差旅已被删除");
		return r;
	}

	/** the attachment rows named in the list (kept by guid, copied by fileId, else new and waiting for the upload) */
	private List<JSONObject> attach(List<JSONObject> old, Object list, JSONObject fileInfo, int owner) throws JSONException {
		List<JSONObject> l = new ArrayList<>();
		JSONArray a = arr(list);
		for (int i = 0; i < a.length(); i++) {
			JSONObject o = a.getJSONObject(i), f = old == null ? null : one(old, "guid", o.optString("guid"));
			if (f == null) {
				JSONObject src = one(files, "fileId", o.optInt("fileId"));
				f = add(files, "fileId", ++seq, "guid", o.optString("guid"), "fileName", o.optString("fileName"), "type",
						o.optString("type"), "size", o.optInt("size"), "marks", new HashMap<Integer, String>(), "url",
						src == null ? "" : src.optString("url"), "thumb", src == null ? "" : src.optString("thumb"),
						"uploadDate", src == null ? "" : src.optString("uploadDate"), "data", src == null ? null : src.opt("data"));
			}
			set(f, "note", o.optString("note"), "owner", owner);
			fileInfo.put(f.optString("guid"), f.optInt("fileId"));
			l.add(f);
		}
		return l;
	}

	private JSONObject store(JSONObject f, byte[] data, String name) {
		// the app reads a picture's size from its thumbnail's name: thumb_<name>_<width>X<height>.<ext>
		String thumb = "thumb_" + name;
		try {
			java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
			if (image != null && name.lastIndexOf('.') > 0)
				thumb = "thumb_" + name.substring(0, name.lastIndexOf('.')) + "_" + image.getWidth() + "X" + image.getHeight()
						+ name.substring(name.lastIndexOf('.'));
		} catch (IOException e) {
		}
		return set(f, "data", data, "url", "files/" + f.optInt("fileId") + "/" + name, "thumb",
				"files/" + f.optInt("fileId") + "/" + thumb, "uploadDate", stamp());
	}

	// ---- times: a returned cursor is never before any change, and later changes are after it

	private String time(long seconds) {
		return fmt.format(new Date(seconds * 1000));
	}

	private String stamp() {
		long s = Math.max(System.currentTimeMillis() / 1000, floor);
		last = Math.max(last, s);
		return time(s);
	}

	private String cursor() {
		long c = Math.max(System.currentTimeMillis() / 1000, last);
		floor = c + 1;
		return time(c);
	}

	private String bump(JSONObject r, JSONObject t, String section) {
		String s = stamp();
		set(r, "t", s);
		if (t != null)
			set(t, section, s);
		return s;
	}

	/** in an incremental list: everything live on a first sync, else what changed after the time sent */
	private static boolean changed(JSONObject r, int flag, String since) {
		return since.isEmpty() ? flag != 0 : r.optString("t").compareTo(since) > 0;
	}

	// ---- small helpers

	private String sms(String mobile, String what) {
		String code = String.format("%06d", random.nextInt(1000000));
		sms.put(mobile, code);
		System.out.println("[SMS to " + mobile + "] " + what + ": " + code);
		return code;
	}

	private String url(String path) {
		return path.isEmpty() ? "" : base + path;
	}

	private static JSONObject set(JSONObject o, Object... kv) {
		try {
			for (int i = 0; i < kv.length; i += 2)
				o.put((String) kv[i], kv[i + 1]);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return o;
	}

	private static JSONObject obj(Object... kv) {
		return set(new JSONObject(), kv);
	}

	private static JSONObject add(List<JSONObject> l, Object... kv) {
		JSONObject o = obj(kv);
		l.add(o);
		return o;
	}

	private static JSONObject copy(JSONObject r, String... keys) {
		JSONObject o = new JSONObject();
		for (String k : keys)
			set(o, k, r.opt(k));
		return o;
	}

	@SuppressWarnings("unchecked")
	private <T> T get(JSONObject r, String key) {
		return (T) r.opt(key);
	}

	private static List<JSONObject> all(List<JSONObject> l, Object... kv) {
		List<JSONObject> found = new ArrayList<>();
		for (JSONObject r : l) {
			boolean match = true;
			for (int i = 0; i < kv.length && match; i += 2)
				match = String.valueOf(kv[i + 1]).equals(r.optString((String) kv[i]));
			if (match)
				found.add(r);
		}
		return found;
	}

	private static JSONObject one(List<JSONObject> l, Object... kv) {
		List<JSONObject> found = all(l, kv);
		return found.isEmpty() ? null : found.get(0);
	}

	/** an array param: the app sends String[] and List values as strings holding array text */
	private static JSONArray arr(Object v) throws JSONException {
		String s = v == null ? "" : v.toString().trim();
		return v instanceof JSONArray ? (JSONArray) v : new JSONArray(s.isEmpty() ? "[]" : s);
	}

	private static List<Integer> ints(Object v) throws JSONException {
		List<Integer> l = new ArrayList<>();
		JSONArray a = arr(v);
		for (int i = 0; i < a.length(); i++)
			if (!a.optString(i).trim().isEmpty())
				l.add(Integer.valueOf(a.optString(i).trim()));
		return l;
	}

	private static String join(List<Integer> l) {
		return l.toString().replaceAll("[\\[\\] ]", "");
	}

	/** list summary of the app's Html.toHtml text: no tags, entities decoded, at most 50 chars */
	private static String plain(String html) {
		Matcher m = Pattern.compile("&#(\\d+);").matcher(html.replaceAll("<[^>]*>", "").replace("&nbsp;", " "));
		StringBuffer sb = new StringBuffer();
		while (m.find())
			m.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(Integer.parseInt(m.group(1))))));
		m.appendTail(sb);
		String s = sb.toString().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim();
		return s.length() > 50 ? s.substring(0, 50) : s;
	}
}
