/*
 * Calls travel/addoredit and returns the server "time" under TIME and the integer "travelId" under
 * TRAVELID.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelAddOrEditAPI extends BaseAPI {

	public TravelAddOrEditAPI(Context context) {
		super(context);
		setMethod("travel/addoredit");
	}

	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		Map map = new HashMap();
		// A missing field throws JSONException, so no partial map is returned.
		map.put("TIME", result.getString("time"));
		map.put("TRAVELID", result.getInt("travelId"));
		return map;
	}

}
