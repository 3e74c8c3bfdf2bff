/*
 * Splits the group list reply into two flat lists: one GroupEntity per group under groupList, and
 * one GroupUserEntity per member under groupUserList. The team id is not in the reply; it comes
 * from the GroupListPm the request was built with, and the login id comes from AppConfig.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.GroupListPm;
import cn.alvovia.entity.GroupEntity;
import cn.alvovia.entity.GroupUserEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群组列表接口信息获取
 */
public class GroupListAPI extends BaseAPI {

	public GroupListAPI(Context context) {
		super(context);
		setMethod("group/grouplist");
	}

	@Override
	public Map HandlerResult(JSONObject o) throws JSONException {
		Map map  = new HashMap();
		// The cast throws ClassCastException if the request parameters set on this API are not a
		// GroupListPm.
		GroupListPm pm =(GroupListPm) getRequestParam();
		int teamId = pm.getTeamId();
		List<GroupEntity> groupList = new ArrayList<GroupEntity>();
		List<GroupUserEntity> groupUserList = new ArrayList<GroupUserEntity>();

		JSONObject subObject = null;
		JSONArray array  = o.getJSONArray("list");
		for(int i =0;i<array.length();i++) {
			subObject = array.getJSONObject(i);
			// member is required for every group; if a group lacks it, JSONException aborts the
			// whole parse.
			JSONArray arrayUser = subObject.getJSONArray("member");
			GroupEntity group = null;
			int groupId = subObject.optInt("groupId");
			group = new GroupEntity();
			group.setGroupId(groupId);
			group.setLoginId(AppConfig.loginId);
			group.setName(subObject.optString("groupName"));
			group.setType(subObject.optInt("type"));
			group.setTeamId(teamId);
			// The count is derived from the member array, so three tuId entries give a count of 3.
			group.setCount(arrayUser.length());
			groupList.add(group);

			GroupUserEntity gu = null;
			for(int j = 0;j<arrayUser.length();j++){
				gu = new GroupUserEntity();
				JSONObject  object = arrayUser.getJSONObject(j);
				gu.setGroupId(groupId);
				gu.setLoginId(AppConfig.loginId);
				gu.setTeamId(teamId);
				// Members link to their group only through groupId, and getInt makes a missing
				// tuId fail the whole parse.
				gu.setTeamUserId(object.getInt("tuId"));
				groupUserList.add(gu);
			}
		}
		map.put("groupUserList", groupUserList);
		map.put("groupList", groupList);
		return map;
	}

}
