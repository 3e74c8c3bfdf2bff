/*
 * Calls travel/reviewlist and turns each element of "list" into a type 4 TravelReceiverEntity.
 * Each entity takes the travel id from the TravelReviewListPm request and the response's
 * "updateDate" as its update time.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TravelReviewListPm;
import cn.alvovia.entity.TravelReceiverEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelReviewListAPI extends BaseAPI {

	public TravelReviewListAPI(Context context) {
		super(context);
		setMethod("travel/reviewlist");
	}

	@Override
	public List HandlerResult(JSONObject result) throws JSONException {
		List list = new ArrayList();
		String updateTime = result.getString("updateDate");
		// The travel id comes from the request, not from the elements, and the cast requires a
		// TravelReviewListPm.
		TravelReviewListPm pm = (TravelReviewListPm) getRequestParam();
		int travelId = pm.getTravelId();
		JSONArray array = result.getJSONArray("list");
		for (int i = 0; i < array.length(); i++) {
			TravelReceiverEntity entity = new TravelReceiverEntity();
			JSONObject object = array.getJSONObject(i);
			entity.setLoginId(AppConfig.loginId);
			entity.setReview(object.getString("content"));
			// The key is "teamUserID" with a capital ID, the review text comes from "content", and
			// the getters throw if any of these fields is absent.
			entity.setTeamUserId(object.getInt("teamUserID"));
			entity.setTravelId(travelId);
			// 4代表评论
			entity.setType(4);
			entity.setUpdateTime(updateTime);
			entity.setCreateDate(object.getString("createDate"));
			entity.setReviewId(object.getInt("id"));
			list.add(entity);
		}
		return list;
	}

}
