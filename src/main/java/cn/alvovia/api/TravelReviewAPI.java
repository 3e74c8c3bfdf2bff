/*
 * Calls travel/review and returns the server "time" under TIME and the integer "id" under ID, and
 * a missing field throws JSONException.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelReviewAPI extends BaseAPI {

	public TravelReviewAPI(Context context) {
		super(context);
		setMethod("travel/review");
	}

	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		Map map = new HashMap();
		map.put("TIME", result.getString("time"));
		map.put("ID", result.getInt("id"));
		return map;
	}

}
