/*
 * Parses a message detail reply into its full text under content and a joined string of receiver
 * names under receiverName.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailAPI extends BaseAPI {

	public MsgDetailAPI(Context context) {
		super(context);
		setMethod("message/obtaindetail");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		Map map = new HashMap();
		StringBuffer sb = new StringBuffer();
		JSONArray a = o.getJSONArray("list");
		JSONObject obj = null;
		for(int i=0;i<a.length();i++){
			obj = (JSONObject)a.get(i);
			// Each name gets a trailing separator, so receivers A and B give "A; B; " and an empty
			// list gives an empty string.
			sb.append(obj.getString("teamUserName")).append("; ");
		}
		map.put("content", o.getString("detailMessage"));
		map.put("receiverName", sb.toString());
		return map;
	}
}
