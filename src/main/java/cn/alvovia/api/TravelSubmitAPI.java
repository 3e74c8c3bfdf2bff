/*
 * Calls travel/addsubmit and returns its "success" flag, and getBoolean throws JSONException if
 * that field is missing.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelSubmitAPI extends BaseAPI {

	public TravelSubmitAPI(Context context) {
		super(context);
		setMethod("travel/addsubmit");
	}

	@Override
	public Boolean HandlerResult(JSONObject result) throws JSONException {
		return result.getBoolean("success");
	}

}
