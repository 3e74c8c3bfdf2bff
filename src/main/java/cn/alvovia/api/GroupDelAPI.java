/*
 * Wraps the group deletion call. The result is true only when success is present and true, since
 * optBoolean yields false otherwise.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 群组删除接口
 *
 */
public class GroupDelAPI extends BaseAPI  {

	public GroupDelAPI(Context context) {
		super(context);
		setMethod("group/deletegroup");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}

}
