/*
 * Wraps the group update call. The result is true only when the reply's success field is present
 * and true.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 群组修改
 *
 */
public class GroupUpdateAPI extends BaseAPI {

	public GroupUpdateAPI(Context context) {
		super(context);
		setMethod("group/updategroup");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}

}
