/*
 * Parses the reply to a posted message reply into a map. The map holds the new replyId (0 when
 * absent) and the required server time string.
 */
package cn.alvovia.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReplyAPI  extends BaseAPI {

	public MsgReplyAPI(Context context) {
		super(context);
		setMethod("message/reply");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		Map map = new HashMap();

		map.put("replyId",o.optInt("replyId"));
		map.put("time", o.getString("time"));
		return map;
	}
}
