/*
 * Converts one message's reply list into ReplyEntity objects. The reply carries no message id, so
 * each entity takes it from the MsgReplyListPm used for the request. The login id comes from
 * AppConfig.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.MsgReplyListPm;
import cn.alvovia.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息回复列表
 *
 */
public class MsgReplyListAPI extends BaseAPI  {

	public MsgReplyListAPI(Context context) {
		super(context);
		setMethod("message/obtainreplylist");
	}

	@Override
	public List HandlerResult(JSONObject o) throws JSONException {
		List list  = new ArrayList();
		// The request parameters must be a MsgReplyListPm, or the cast throws.
		MsgReplyListPm pm = (MsgReplyListPm) getRequestParam();
		int messageId = pm.getMessageId();
		JSONObject obj = null;
		JSONArray array =  o.getJSONArray("list");
		for(int i =0;i<array.length();i++){
			obj = array.getJSONObject(i);
			ReplyEntity r = new ReplyEntity();
			r.setLoginId(AppConfig.loginId);
			r.setrId(obj.optInt("replyId"));
			r.setmId(messageId);
			// teamUserId is required; a missing one throws and discards the whole list.
			r.setTeamUserId(obj.getInt("teamUserId"));
			r.setType(obj.optInt("type"));
			r.setSendDate(obj.optString("replyDate"));
			r.setContent(obj.optString("content"));
			// replyDate serves as both send date and update time.
			r.setUpdateTime(obj.optString("replyDate"));
			list.add(r);
		}
		return list;
	}
}
