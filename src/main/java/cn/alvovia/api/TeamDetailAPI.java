/*
 * Reads a team detail reply into a partly filled TeamEntity holding name, logo, user limit, type
 * and end date. All five fields are optional, so missing values become 0 or empty strings, and ids
 * and login id are left unset.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.entity.TeamEntity;

import org.json.JSONObject;

/**
 * 团队信息获取API
 */
public class TeamDetailAPI extends BaseAPI {

	public TeamDetailAPI(Context context) {
		super(context);
		setMethod("team/obtaindetail");
	}

	@Override
	public TeamEntity HandlerResult(JSONObject o) {
		TeamEntity entity = new TeamEntity();
		entity.setName(o.optString("teamName"));
		entity.setLogo(o.optString("logoUrl"));
		entity.setUserLimit(o.optInt("userLimit"));
		entity.setType(o.optInt("type"));
		entity.setEndDate(o.optString("endDate"));
		return entity;
	}
}
