/*
 * Calls travel/list for the team named in the TravelListPm request and splits the "list" array
 * into a sync result map. Elements with flag 0 become travel ids to delete. Other elements become
 * TravelEntity objects keyed by travel id, together with receiver rows and attachment rows. The
 * map holds travelMap, deleteList, updateTime, receiverList and dataList, all tagged with
 * AppConfig.loginId. A JSONException is caught, so the map still comes back holding whatever was
 * gathered before it.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TravelListPm;
import cn.alvovia.entity.TravelDataEntity;
import cn.alvovia.entity.TravelEntity;
import cn.alvovia.entity.TravelReceiverEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TravelListAPI extends BaseAPI {

	public TravelListAPI(Context context) {
		super(context);
		setMethod("travel/list");
	}

	@Override
	public Map HandlerResult(JSONObject result) {
		Map map = new HashMap();
		// The team id is taken from the request parameter, not from the response, and the cast
		// requires a TravelListPm.
		TravelListPm pm = (TravelListPm) getRequestParam();
		int teamId = pm.getTeamId();
		List<TravelReceiverEntity> receiverList = new ArrayList<TravelReceiverEntity>();
		List<TravelDataEntity> dataList = new ArrayList<TravelDataEntity>();
		// The map is keyed by travel id, so a travel id that repeats in the list keeps only its
		// last entity.
		Map<Integer, TravelEntity> travelMap = new HashMap<Integer, TravelEntity>();
		List<Integer> deleteList = new ArrayList<Integer>();
		// The update time stays empty if "list" or "updateTime" is missing and parsing stops
		// straight away.
		String updateTime = "";
		try {
			JSONArray array = result.getJSONArray("list");
			updateTime = result.getString("updateTime");
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				// optInt gives 0 for a missing flag, so an element without one is treated as a
				// deletion.
				int f = object.optInt("flag");
				int travelId = object.getInt("travelId");
				if (f == 0) {
					deleteList.add(travelId);
				} else {
					TravelEntity entity = new TravelEntity();
					entity.setLoginId(AppConfig.loginId);
					entity.setTeamId(teamId);
					entity.setTravelId(travelId);
					entity.setTeamUserId(object.getInt("teamUserId"));
					entity.setTitle(object.getString("title"));
					entity.setTravelDate(object.optString("travelTime"));
					// The full content is left empty, and the response's "content" goes into the
					// simplified field.
					entity.setContent("");
					entity.setSimplified(object.optString("content"));
					entity.setProvince(object.getString("province"));
					entity.setCity(object.getString("city"));
					entity.setAddress(object.getString("address"));
					entity.setCreateDate(object.getString("createDate"));
					entity.setFlag(f);
					entity.setCommentFlag(object.getString("commentFlag"));
					entity.setType(object.getInt("type"));
					entity.setUpdateTime(updateTime);
					entity.setModifyDate(object.getString("modifyDate"));
					entity.setSortDate(object.getString("sortDate"));
					entity.setReceiveDate(object.getString("receiveDate"));
					entity.setIsRequest(1);
					travelMap.put(travelId, entity);
					// The entity is already in travelMap at this point, so if this array or
					// "attachment" is missing, the travel is returned without some of its
					// receivers or attachments.
					JSONArray cjs = object.getJSONArray("customerInfos");
					if (cjs != null && !"".equals(cjs)) {
						for (int j = 0; j < cjs.length(); j++) {
							TravelReceiverEntity receiver = new TravelReceiverEntity();
							receiver.setLoginId(AppConfig.loginId);
							JSONObject co = cjs.getJSONObject(j);
							// Type 1 rows come from customerInfos and are the only rows that carry
							// a customer name.
							receiver.setTeamUserId(co.getInt("id"));
							receiver.setTravelId(travelId);
							receiver.setCreateDate("");
							receiver.setReview("");
							receiver.setType(1);
							receiver.setUpdateTime(updateTime);
							receiver.setCustomerName(co.getString("name"));
							receiverList.add(receiver);
						}
					}
					// optString returns "" for an absent field, so the check skips it; the ids are
					// comma-separated, for example "12,34" gives two type 2 rows.
					String colleagues = object.optString("colleagueIds");
					if (colleagues != null && !"".equals(colleagues)) {
						String[] colleagueArray = colleagues.split(",");
						for (int j = 0; j < colleagueArray.length; j++) {
							TravelReceiverEntity receiver = new TravelReceiverEntity();
							receiver.setLoginId(AppConfig.loginId);
							// Integer.parseInt throws NumberFormatException for a blank or
							// non-numeric item, for example "12, 34" with a space, and that
							// exception is not a JSONException.
							receiver.setTeamUserId(Integer
									.parseInt(colleagueArray[j]));
							receiver.setTravelId(travelId);
							receiver.setCreateDate("");
							receiver.setReview("");
							receiver.setType(2);
							receiver.setUpdateTime(updateTime);
							receiver.setCustomerName("");
							receiverList.add(receiver);
						}
					}
					// Reviewer ids use the same comma-separated format and become type 3 rows.
					String reviewers = object.optString("reviewIds");
					if (reviewers != null && !"".equals(reviewers)) {
						String[] reviewerArray = reviewers.split(",");
						for (int j = 0; j < reviewerArray.length; j++) {
							TravelReceiverEntity receiver = new TravelReceiverEntity();
							receiver.setLoginId(AppConfig.loginId);
							receiver.setTeamUserId(Integer
									.parseInt(reviewerArray[j]));
							receiver.setTravelId(travelId);
							receiver.setCreateDate("");
							receiver.setReview("");
							receiver.setType(3);
							receiver.setUpdateTime(updateTime);
							receiver.setCustomerName("");
							receiverList.add(receiver);
						}
					}
					// Each attachment becomes a TravelDataEntity, and getJSONArray makes the
					// "attachment" array required.
					JSONArray ds = object.getJSONArray("attachment");
					for (int j = 0; j < ds.length(); j++) {
						JSONObject d = ds.getJSONObject(j);
						TravelDataEntity dataEntity = new TravelDataEntity();
						dataEntity.setLoginId(AppConfig.loginId);
						dataEntity.setTeamId(teamId);
						dataEntity.setDid(d.getInt("fileId"));
						dataEntity.setTravelId(travelId);
						dataEntity.setGuid(d.getString("guid"));
						dataEntity.setFileName(d.getString("fileName"));
						dataEntity.setCreateTime(d.getString("uploadDate"));
						// The size is read as an int and stored as its decimal string, for example
						// 2048 becomes "2048".
						dataEntity.setFileSize(d.getInt("size") + "");
						dataEntity.setFileType(d.getString("mimeType"));
						dataEntity.setUrl(d.getString("filePath"));
						dataEntity.setThumbUrl(d.getString("thumbnailPath"));
						// The local file and thumbnail paths start empty; only the server URLs are
						// filled from the response.
						dataEntity.setLocalUrl("");
						dataEntity.setLocalThumbUrl("");
						dataEntity.setMemo(d.getString("note"));
						dataList.add(dataEntity);
					}
				}
			}
		} catch (JSONException e) {
			// Only a JSONException is caught, and the partly filled collections are still put into
			// the map below.
			e.printStackTrace();
		}
		map.put("travelMap", travelMap);
		map.put("deleteList", deleteList);
		map.put("updateTime", updateTime);
		map.put("receiverList", receiverList);
		map.put("dataList", dataList);
		return map;
	}

}
