/*
 * Posts to client/note and returns the created noteid; a missing key throws JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNoteAPI extends BaseAPI{

	public CustomerNoteAPI(Context context) {
		super(context);
		this.setMethod("client/note");
	}

	@Override
	public Integer HandlerResult(JSONObject result) throws JSONException {
		return result.getInt("noteid");
	}


}
