package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

public class MsgDelAPI extends BaseAPI {

	public MsgDelAPI(Context context) {
		super(context);
		setMethod("message/delete");
	}

	/**
	 * A missing "success" reads as false; this never throws.
	 */
	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}
}
