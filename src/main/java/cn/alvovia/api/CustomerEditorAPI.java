/*
 * Posts to client/edit and returns the result's success flag; a missing key throws JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerEditorAPI extends BaseAPI{

	public CustomerEditorAPI(Context context) {
		super(context);
		this.setMethod("client/edit");
	
	}

	@Override
	public Boolean HandlerResult(JSONObject result) throws JSONException {
		return result.getBoolean("success");
	}

}
