/*
 * Calls customer/suggest and reads success with optBoolean, so a missing key gives false.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class CustomerSuggestAPI extends BaseAPI{

	public CustomerSuggestAPI(Context context) {
		super(context);
		this.setMethod("customer/suggest");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
