/*
 * Reads the ids returned by continuing a registration into a UserRegister. Each field is optional,
 * so absent role, team, user or team-user ids come back as 0.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.api.result.UserRegister;

import org.json.JSONObject;

public class RegContinueAPI extends BaseAPI{

	public RegContinueAPI(Context context) {
		super(context);
		setMethod("user/register-countiue");
	}
	@Override
	public UserRegister HandlerResult(JSONObject o) {
		UserRegister register = new UserRegister();
		register.setRoleId(o.optInt("roleId"));
		register.setTeamId(o.optInt("teamId"));
		register.setUserId(o.optInt("userId"));
		register.setTeamUserId(o.optInt("teamUserId"));
		return register;
	}
}
