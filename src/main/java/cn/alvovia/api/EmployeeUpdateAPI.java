/*
 * Wraps the team-member update call. The reply becomes the Boolean success field, and
 * JSONException is thrown if that field is absent.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeUpdateAPI extends BaseAPI {

	public EmployeeUpdateAPI(Context context) {
		super(context);
		setMethod("team/updateteamuser");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) throws JSONException {
		Boolean result = false;
		result = o.getBoolean("success");
		return result;
	}

}
