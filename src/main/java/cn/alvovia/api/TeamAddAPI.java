/*
 * Builds a TeamEntity for a newly created team from the reply and tags it with the current login
 * id from AppConfig.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.TeamEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建团队接口
 * 
 */
public class TeamAddAPI extends BaseAPI {

	public TeamAddAPI(Context context) {
		super(context);
		setMethod("team/add");
	}

	@Override
	public TeamEntity HandlerResult(JSONObject o) throws JSONException{
		TeamEntity team = new TeamEntity();
		// Date, company and logo fields absent from this reply are set to empty strings rather
		// than left unset.
		team.setClientDate("");
		team.setCompany("");
		// Only endDate and teamUserId use get calls, so those two are required and throw when
		// missing; the rest default to 0, false or empty.
		team.setEndDate(o.getString("endDate"));
		team.setGroupDate("");
		team.setIsNew(o.optBoolean("isNew"));
		team.setLoginId(AppConfig.loginId);
		team.setLogo("");
		team.setMessageDate("");
		team.setName(o.optString("teamName"));
		team.setRoleId(o.optInt("roleId"));
		team.setTeamId(o.optInt("teamId"));
		team.setTeamUserDate("");
		team.setTravelDate("");
		team.setType(o.optInt("type"));
		team.setUserLimit(o.optInt("userLimit"));
		team.setTeamUserId(o.getInt("teamUserId"));
		return team;
	}
}
