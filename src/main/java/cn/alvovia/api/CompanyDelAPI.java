/*
 * Posts to company/delete and returns the result's success flag; a missing key throws
 * JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyDelAPI extends BaseAPI{

	public CompanyDelAPI(Context context) {
		super(context);
		this.setMethod("company/delete");
	
	}

	@Override
	public Boolean HandlerResult(JSONObject result) throws JSONException {
		return result.getBoolean("success");
	}

}
