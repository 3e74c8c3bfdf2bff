/*
 * Calls user/invitation and turns each element of "results" into an InvitationResult, keeping
 * server order.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.api.result.InvitationResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInvitationAPI extends BaseAPI {

	public UserInvitationAPI(Context context) {
		super(context);
		setMethod("user/invitation");
	}

	@Override
	public List HandlerResult(JSONObject result) throws JSONException {
		List list = new ArrayList();
		// Only a missing "results" array throws. The element fields use opt getters, so a missing
		// status is false, missing text is empty and a missing teamUserId is 0.
		JSONArray array = result.getJSONArray("results");
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.getJSONObject(i);
			boolean status = o.optBoolean("status");
			InvitationResult r = new InvitationResult();
			r.setStatus(status);
			r.setError(o.optString("error"));
			r.setMobile(o.optString("mobile"));
			r.setTeamUserId(o.optInt("teamUserId"));
			list.add(r);
		}
		return list;
	}

}
