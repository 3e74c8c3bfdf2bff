/*
 * Posts to client/add and returns the new customerId; a missing key throws JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerAddAPI extends BaseAPI{

	public CustomerAddAPI(Context context) {
		super(context);
		this.setMethod("client/add");
	}

	@Override
	public Integer HandlerResult(JSONObject result) throws JSONException {
		return result.getInt("customerId");
	}

}
