/*
 * Calls the user endpoint and reports an upload outcome as a map. SUCCESS is "0" when "errorMsg"
 * is present and non-null, and "1" otherwise.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadAPI extends BaseAPI {

	public UploadAPI(Context context) {
		super(context);
		setMethod("user");
	}

	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		Map map = new HashMap();
		if (!result.isNull("errorMsg")) {
			map.put("SUCCESS", "0");
		} else {
			map.put("url", result.getString("url"));
			String up = result.optString("urlpre");
			// The URL prefix comes from "urlpre" and falls back to "preUrl" when "urlpre" is
			// missing or empty.
			if (up == null || "".equals(up)) {
				up = result.optString("preUrl");
			}
			map.put("preUrl", up);
			if (!result.isNull("fileId")) {
				map.put("fileId", result.getInt("fileId") + "");
			}
			map.put("SUCCESS", "1");
		}
		// TIME is added in both outcomes whenever the response carries a non-null "time".
		if (!result.isNull("time")) {
			map.put("TIME", result.getString("time"));
		}
		return map;
	}

}
