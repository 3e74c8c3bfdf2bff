/*
 * Wraps the add-group call and returns the new group's id.
 */
package cn.alvovia.api;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加群组
 *
 */
public class GroupAddAPI  extends BaseAPI{

	public GroupAddAPI(Context context) {
		super(context);
		setMethod("group/addgroup");
	}

	@Override
	public Integer HandlerResult(JSONObject o) throws JSONException {
		int groupId = 0;
		// getInt throws JSONException when groupId is absent or not numeric, so the initial 0 is
		// only a placeholder.
		groupId = o.getInt("groupId");
		return groupId;
	}
}
