/*
 * Calls app/version and returns a map of the update description, the download url, and whether
 * this is the latest version.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdateAPI extends BaseAPI{

	public AppUpdateAPI(Context context) {
		super(context);
		this.setMethod("app/version");
	}

	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		Map map = new HashMap();
		map.put("des", result.getString("des"));
		map.put("url", result.getString("url"));
		// The boolean is stored as text: true gives "1", false gives "0".
		map.put("latest", result.getBoolean("latest")? "1":"0");
		return map;
	}

}
