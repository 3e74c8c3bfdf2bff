/*
 * Parses the team-member list reply into a map keyed by each member's teamUserId as a string, plus
 * one extra entry holding the reply's updateTime. Each element of the required list array becomes
 * an EmployeeEntity filled from optional fields, so absent values fall back to 0, false or an
 * empty string.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.entity.EmployeeEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeListAPI extends BaseAPI {

	public EmployeeListAPI(Context context) {
		super(context);
		// 获取团队成员列表
		setMethod("team/obtainteamuserlist");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		Map map = new HashMap();
		String  updateTime = o.optString("updateTime");
		JSONObject subObject = null;
		JSONArray array = o.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			subObject = array.getJSONObject(i);
			EmployeeEntity employee = new EmployeeEntity();
			int teamUserId = subObject.optInt("teamUserId");
			employee.setTeamUserId(teamUserId);
			employee.setUserId(subObject.optInt("userId"));
			employee.setName(subObject.optString("name"));
			employee.setTitle(subObject.optString("title"));
			employee.setRoleId(subObject.optInt("roleId"));
			employee.setEnter(subObject.optBoolean("isEnter"));
			employee.setHasCode(subObject.optBoolean("hasCode"));
			employee.setEmail(subObject.optString("email"));
			// The reply's mobile, headImageUrl and headImageUrlPre fields feed phone, photo and
			// prePhoto.
			employee.setPhone(subObject.optString("mobile"));
			employee.setPhoto(subObject.optString("headImageUrl"));
			employee.setPrePhoto(subObject.optString("headImageUrlPre"));
			employee.setIsSecrecy(subObject.optInt("isSecrecy"));
			employee.setFlag(subObject.optInt("flag"));
			// A repeated teamUserId replaces the earlier member, and a member without an id lands
			// under key "0".
			map.put(teamUserId+"", employee);
		}
		// This entry is not an employee, so callers walking the map must skip it; it is an empty
		// string when the reply omits updateTime.
		map.put("updateTime", updateTime);
		return map;
	}

}
