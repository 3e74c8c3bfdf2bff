/*
 * Calls company/edit and reads success with optBoolean, so a missing key gives false.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class CompanyEditorAPI extends BaseAPI {

	public CompanyEditorAPI(Context context) {
		super(context);
		this.setMethod("company/edit");
	}
	
	@Override
	public Boolean HandlerResult(JSONObject result) {
		return result.optBoolean("success");
	}

}
