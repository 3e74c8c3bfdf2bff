/*
 * Calls travel/detail and returns the "content" string. On error, BaseAPI works out the status
 * code, and one code also purges the travel's local records.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.TravelDetailPm;
import cn.alvovia.dao.TravelDao;
import cn.alvovia.dao.TravelDataDao;
import cn.alvovia.dao.TravelReceiverDao;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelDetailAPI extends BaseAPI {
	public TravelDetailAPI(Context context) {
		super(context);
		setMethod("travel/detail");
	}

	@Override
	public int HandlerError(JSONObject result) throws JSONException {
		// Status 60024 additionally deletes the travel, its data and its receivers for the
		// requested travel id under the current login.
		int statusCode=super.HandlerError(result);
		if(statusCode==60024){
			// The cast requires the request parameter of this call to be a TravelDetailPm.
			TravelDetailPm pm=(TravelDetailPm)getRequestParam();
			int id=pm.getTravelId();
			new TravelDao(context).deleteTravel(AppConfig.loginId, id);
			new TravelDataDao(context).deleteTravelData(AppConfig.loginId, id);
			new TravelReceiverDao(context).deleteReceivers(AppConfig.loginId, id);
		}
		return statusCode;
	}

	@Override
	public String HandlerResult(JSONObject result) throws JSONException {
		// getString throws JSONException if "content" is absent.
		return result.getString("content");
	}

}
