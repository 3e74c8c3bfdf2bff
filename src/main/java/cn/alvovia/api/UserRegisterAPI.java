/*
 * Calls user/register and returns a UserRegister holding roleId, teamId and userId, each of which
 * is 0 if the response does not contain it.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.api.result.UserRegister;

import org.json.JSONObject;

public class UserRegisterAPI extends BaseAPI {

	public UserRegisterAPI(Context context) {
		super(context);
		setMethod("user/register");
	}

	@Override
	public UserRegister HandlerResult(JSONObject result) {
		UserRegister r = new UserRegister();
		r.setRoleId(result.optInt("roleId"));
		r.setTeamId(result.optInt("teamId"));
		r.setUserId(result.optInt("userId"));
		return r;
	}

}
