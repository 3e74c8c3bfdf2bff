/*
 * Wraps the group-member update call. A missing or false success field yields false.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONObject;

/**
 * 群组用户修改接口
 */
public class GroupUserUpdateAPI extends BaseAPI {

	public GroupUserUpdateAPI(Context context) {
		super(context);
		setMethod("group/updategroupuser");
	}

	@Override
	public Boolean HandlerResult(JSONObject o) {
		Boolean result = false;
		result = o.optBoolean("success");
		return result;
	}

}
