/*
 * Calls the team/obtainlist endpoint through BaseAPI and turns each element of the response's
 * "list" array into a TeamEntity, keeping server order. An error shows a short failure toast and
 * hands the status code back to the caller.
 */
package cn.alvovia.api;

import android.content.Context;
import android.widget.Toast;

import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.TeamEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamListAPI extends BaseAPI {

	public TeamListAPI(Context context) {
		super(context);
		setMethod("team/obtainlist");
	}

	@Override
	public int HandlerError(JSONObject result) throws JSONException {
		int status=result.getInt("status");
		// The status is read first, so a response without "status" throws before the toast
		// appears.
		Toast.makeText(getContext(), "获取失败!", Toast.LENGTH_SHORT).show();
		return status;
	}

	@Override
	public List HandlerResult(JSONObject result) throws JSONException {
		List list = new ArrayList();
		// Only a missing "list" throws here, because the opt getters below give empty strings, 0
		// or false for absent fields and still produce an entity.
		JSONArray array = result.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			JSONObject t = array.getJSONObject(i);
			TeamEntity e = new TeamEntity();
			e.setClientDate(t.optString("clientDate"));
			e.setTeamId(t.optInt("teamId"));
			e.setName(t.optString("teamName"));
			// Company and logo are not taken from the response and start as empty strings.
			e.setCompany("");
			e.setEndDate(t.optString("endDate"));
			e.setGroupDate(t.optString("groupDate"));
			e.setIsNew(t.optBoolean("isNew"));
			e.setLogo("");
			e.setMessageDate(t.optString("messageDate"));
			e.setRoleId(t.optInt("roleId"));
			e.setTeamUserDate(t.optString("teamUserDate"));
			e.setTravelDate(t.optString("travelDate"));
			e.setType(t.optInt("type"));
			e.setUserLimit(t.optInt("userLimit"));
			e.setTeamUserId(t.optInt("teamUserId"));
			// Every entity is tagged with the current login held in AppConfig.loginId.
			e.setLoginId(AppConfig.loginId);
			list.add(e);
		}
		return list;
	}

}
