/*
 * Posts to company/add and returns the new companyId from the result; a missing key throws
 * JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyAddAPI extends BaseAPI{

	public CompanyAddAPI(Context context) {
		super(context);
		this.setMethod("company/add");
	
	}

	@Override
	public Integer HandlerResult(JSONObject result) throws JSONException {
		return result.getInt("companyId");
	}

	
}
