/*
 * Converts the nosegment list reply into SegmentEntity objects. Each holds one nosegment string
 * plus the reply-wide updateTime.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.entity.SegmentEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SegmentAPI extends BaseAPI {

	public SegmentAPI(Context context) {
		super(context);
		setMethod("system/nosegment");
	}

	@Override
	public List HandlerResult(JSONObject o) throws JSONException {
		List list = new ArrayList();
		// updateTime is required and set on every entity, so all entries from one reply share the
		// same stamp.
		String updateTime = o.getString("updateTime");
		JSONObject obj = null;
		JSONArray array = o.getJSONArray("list");
		for(int i = 0;i<array.length();i++){
			obj = array.getJSONObject(i);
			SegmentEntity b = new SegmentEntity();
			// A list item without nosegment throws and discards the whole list.
			b.setPortion(obj.getString("nosegment"));
			b.setUpdateTime(updateTime);
			list.add(b);
		}
		return list;
	}

}
