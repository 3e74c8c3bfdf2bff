/*
 * Calls team/secret and returns the "success" flag, which optBoolean makes false when absent.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class TeamSecretAPI extends BaseAPI {

	public TeamSecretAPI(Context context) {
		super(context);
		setMethod("team/secret");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
