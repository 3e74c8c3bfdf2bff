/*
 * Calls team/update and returns its "success" flag, which is false when that field is missing.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class TeamUpdateNameAPI extends BaseAPI {

	public TeamUpdateNameAPI(Context context) {
		super(context);
		setMethod("team/update");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
