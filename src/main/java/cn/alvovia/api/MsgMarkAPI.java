/*
 * Wraps the message marking call. A missing or false success field yields false.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class MsgMarkAPI extends BaseAPI {

	public MsgMarkAPI(Context context) {
		super(context);
		setMethod("message/markmsg");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}

}
