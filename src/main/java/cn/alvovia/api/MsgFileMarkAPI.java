/*
 * Wraps the file star-marking call. The result is true only when success is present and true.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 文件标星
 */
public class MsgFileMarkAPI  extends BaseAPI {

	public MsgFileMarkAPI(Context context) {
		super(context);
		setMethod("message/markfile");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}
}
