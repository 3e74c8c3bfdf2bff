/*
 * Calls user/chmobile and returns the "success" flag, which is false when the field is missing.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class UserChMobileAPI extends BaseAPI {

	public UserChMobileAPI(Context context) {
		super(context);
		setMethod("user/chmobile");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
