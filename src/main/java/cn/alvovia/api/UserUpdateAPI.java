/*
 * Calls user/update and returns its "success" flag, which defaults to false when that field is
 * missing.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class UserUpdateAPI extends BaseAPI {
	
	public UserUpdateAPI(Context context) {
		super(context);
		setMethod("user/update");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
