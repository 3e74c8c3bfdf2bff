/*
 * Calls client/notelist and returns a map holding a list of CustomerNoteEntity and the reply's
 * updateTime.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CustomerNoteListPm;
import cn.alvovia.entity.CustomerNoteEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerNoteListAPI extends BaseAPI{

	public CustomerNoteListAPI(Context context) {
		super(context);
		this.setMethod("client/notelist");
	}

	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		Map map = new HashMap();
		JSONArray array;
		// Read with optString, so a missing updateTime gives an empty string, while a missing list
		// throws.
		String updateDate = result.optString("updateTime");
		List list = new ArrayList();
		CustomerNoteEntity _note;
		JSONObject _note_item;
		array = result.getJSONArray("list");
		// Every note gets its customer id from the request bean, which must be a
		// CustomerNoteListPm or this cast throws.
		int customerid = ((CustomerNoteListPm)this.getRequestParam()).getCustomerId();
		
		for(int i=0;i<array.length();i++){
			_note_item = array.getJSONObject(i);
			_note=new CustomerNoteEntity();
			_note.setContent(_note_item.optString("note"));
			_note.setCreateTime(_note_item.optString("createDate"));
			_note.setCustomerId(customerid);
			_note.setLoginId(AppConfig.loginId);
			
			list.add(_note);
		}
		
		map.put("list", list);
		map.put("updateTime", updateDate);
	
		return map;
	}

}
