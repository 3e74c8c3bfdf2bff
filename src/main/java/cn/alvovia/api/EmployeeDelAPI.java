/*
 * Wraps the team-member deletion call. The reply becomes a Boolean read from its required success
 * field.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeDelAPI extends BaseAPI {

	public EmployeeDelAPI(Context context) {
		super(context);
		// 删除成员接口
		setMethod("team/deleteteamuser");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) throws JSONException {
		Boolean result = false;
		// getBoolean throws JSONException when success is missing or not a boolean, so a malformed
		// reply never reads as false.
		result = o.getBoolean("success");
		return result;
	}
}
