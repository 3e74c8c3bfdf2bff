/*
 * Parses the reply to a message save. It returns the new message id under MSGID and the server
 * time under TIME. For each attachment sent in the request, it also returns that attachment's
 * server file id, keyed by the attachment's guid.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.api.params.AttachmentPm;
import cn.alvovia.api.params.MsgAddOrUPdatePm;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgAddOrUpdateAPI extends BaseAPI {

	public MsgAddOrUpdateAPI(Context context) {
		super(context);
		setMethod("message/addorupdate");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		Map map = new HashMap();
		// getString makes fileInfo mandatory; an empty or whitespace value adds no attachment
		// entries.
		String fileInfo =  o.getString("fileInfo");
		if(fileInfo!=null&&!"".equals(fileInfo.trim())){
			// The request parameters must be a MsgAddOrUPdatePm, or the cast throws.
			MsgAddOrUPdatePm pm = (MsgAddOrUPdatePm) getRequestParam();
			List<AttachmentPm> list = pm.getAttachment();
			JSONObject file = o.getJSONObject("fileInfo");
			for (AttachmentPm attachmentPm : list) {
				// optInt gives 0 for a guid the server did not return.
				map.put(attachmentPm.getGuid(), file.optInt(attachmentPm.getGuid()));
			}
		}
		map.put("MSGID", o.getInt("messageId"));
		map.put("TIME", o.getString("time") );
		return map;
	}

}
