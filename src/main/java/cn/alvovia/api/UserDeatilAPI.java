/*
 * Calls user/obtaindetail and copies eight profile fields into a map under the same keys the
 * response uses.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserDeatilAPI extends BaseAPI {

	public UserDeatilAPI(Context context) {
		super(context);
		setMethod("user/obtaindetail");
	}

	@Override
	public Map HandlerResult(JSONObject result) {
		Map map = new HashMap();
		map.put("name", result.optString("name"));
		map.put("mobile", result.optString("mobile"));
		map.put("email", result.optString("email"));
		map.put("company", result.optString("company"));
		map.put("title", result.optString("title"));
		map.put("headImageUrl", result.optString("headImageUrl"));
		map.put("headImageUrlPre", result.optString("headImageUrlPre"));
		// roleId is stored as a string through optString, and any missing field becomes an empty
		// string rather than null.
		map.put("roleId", result.optString("roleId"));
		return map;
	}

}
