/*
 * Parses an incremental message list reply into flat lists of messages, attachments, replies,
 * deleted message ids and every message id seen. Each item's flag decides its path: 1 builds a
 * MsgEntity with its attachment and reply rows, 0 records only the id as deleted, and any other
 * value appears only in msgIdList. The team id comes from the MsgListPm request parameters and the
 * login id from AppConfig.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.MsgListPm;
import cn.alvovia.entity.AttachmentEntity;
import cn.alvovia.entity.MsgEntity;
import cn.alvovia.entity.ReplyEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表操作类
 *
 */
public class MsgListAPI extends BaseAPI {

	public MsgListAPI(Context context) {
		super(context);
		setMethod("message/obtainlist");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		// The cast throws ClassCastException unless the request was built with a MsgListPm.
		MsgListPm pm =(MsgListPm) getRequestParam();
		int teamId = pm.getTeamId();
		Map map = new HashMap();

		List listMsg = new ArrayList();
		List listAttach = new ArrayList();
		List listReply = new ArrayList();
		List listDeleteMsg = new ArrayList();
		List msgIdList  = new ArrayList();
		JSONArray array = o.getJSONArray("list");
		for (int i = 0;i<array.length();i++) {

			JSONObject  obj = array.getJSONObject(i);
			int flag = obj.optInt("flag");
			int teamUserId = obj.optInt("teamUserId");
			int messageId = obj.optInt("messageId");
			// The id is recorded before the flag check, so msgIdList holds every item, including
			// deleted and unrecognised ones.
			msgIdList.add(messageId);
			if(1==flag){
				MsgEntity m = new MsgEntity();
				int status = obj.optInt("status");
				m.setmId(messageId);
				m.setTeamId(teamId);
				m.setLoginId(AppConfig.loginId);
				// Content and receiver name start empty, because this reply carries only the
				// shortened text, which is stored as simplified.
				m.setContent("");
				m.setSimplified(obj.optString("message"));
				m.setTeamUserId(teamUserId);
				m.setStatus(status);
				m.setType(obj.optInt("type"));
				m.setCreateDate(obj.optString("createDate"));
				m.setUpdateDate(obj.optString("updateDate"));
				m.setSortDate(obj.optString("sortDate"));
				m.setReceiveDate(obj.optString("receiveDate"));
				m.setMark(obj.optInt("mark"));
				m.setReceiverName("");
				m.setIsRequest(1);
				JSONObject object = null;
				// The attachment and replys arrays are required for flag 1 items; a missing one
				// throws and abandons the whole parse.
				JSONArray attachment = obj.getJSONArray("attachment");
				for(int j =0;j<attachment.length();j++){
					AttachmentEntity a = new AttachmentEntity();
					object = attachment.getJSONObject(j);
					a.setLoginId(AppConfig.loginId);
					a.setDid(object.optString("messageFileId"));
					a.setTeamId(teamId);
					a.setMid(messageId);
					a.setGuid(object.optString("guid"));
					a.setFileName(object.optString("fileName"));
					a.setCreateDate(object.optString("uploadDate"));
					// size is the only attachment field read with getInt, so a missing size fails
					// the parse while other fields default.
					a.setFileSize(object.getInt("size"));
					a.setFileType(object.optString("mimeType"));
					a.setUrl(object.optString("filePath"));
					a.setThumbUrl(object.optString("thumbnailPath"));
					// Local paths and download ids start empty for each attachment.
					a.setLocalUrl("");
					a.setLocalThumbUrl("");
					a.setMark(object.optInt("mark"));
					a.setMarkDate(object.optString("markDate"));
					a.setDownloadId("");
					a.setThumbDownloadId("");
					listAttach.add(a);
				}

				ReplyEntity r = null;
				JSONArray replys = obj.getJSONArray("replys");
				for(int j = 0;j<replys.length();j++){
					JSONObject replyObj = replys.getJSONObject(j);
					r = new ReplyEntity();
					r.setLoginId(AppConfig.loginId);
					r.setrId(replyObj.optInt("replyId"));
					// Each reply stores both the message author's teamUserId and, from the reply
					// item, its own sender's teamUserId.
					r.setMteamUserId(teamUserId);
					r.setmId(messageId);
					r.setTeamUserId(replyObj.getInt("teamUserId"));
					r.setType(replyObj.optInt("type"));
					r.setSendDate(replyObj.optString("replyDate"));
					r.setContent(replyObj.optString("content"));
					r.setUpdateTime("");
					listReply.add(r);
				}
				listMsg.add(m);
			}else if(flag==0){
				listDeleteMsg.add(messageId);
			}
		}
		// opt stores null when updateTime is absent, unlike optString, which would give an empty
		// string.
		map.put("updateTime", o.opt("updateTime"));
		map.put("list", listMsg);
		map.put("msgIdDelList",listDeleteMsg);
		map.put("attachList", listAttach);
		map.put("replyList", listReply);
		map.put("msgIdList", msgIdList);
		return map;
	}
}
