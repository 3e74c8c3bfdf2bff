/*
 * Calls client/clientlist and splits the reply into deletions and updates. Elements with flag 0
 * add their customerId to delIdList, elements with flag 1 become a CustomerEntity in custMap keyed
 * by customerId, and other flags are ignored. The returned map holds updateTime, delIdList and
 * custMap.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.entity.CustomerEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerListAPI extends BaseAPI{

	public CustomerListAPI(Context context) {
		super(context);
		this.setMethod("client/clientlist");
	
	}
	@Override
	public Map HandlerResult(JSONObject result) throws JSONException {
		
		Map map = new LinkedHashMap();
		// Read with getString, so a reply without updateDate throws JSONException.
		String updateDate = result.getString("updateDate");
		JSONArray jArray = result.getJSONArray("list");
		CustomerEntity _cust;
		List delIdList = new ArrayList();
		// Keeps the reply's order; a repeated customerId keeps its first position but holds the
		// last entity.
		Map custMap = new LinkedHashMap();
		
		JSONObject custInfo;
		
		for(int i=0;i<jArray.length();i++){
			custInfo=jArray.getJSONObject(i);
			
			int customerid = custInfo.optInt("customerId");
			int flag = custInfo.optInt("flag");
			switch (flag) {
			case 0:
				delIdList.add(customerid);
				break;
			case 1:
				_cust = new CustomerEntity();
				_cust.setCompanyId(custInfo.optInt("companyID"));
				_cust.setCustomerId(customerid);
				_cust.setName(custInfo.optString("name"));
				_cust.setTeamUserId(custInfo.optInt("teamUserID"));
				_cust.setPhone(custInfo.optString("cmobile"));
				_cust.setEmail(custInfo.optString("email"));
				_cust.setDepartment(custInfo.optString("departMent"));
				_cust.setTitle(custInfo.optString("title"));
				_cust.setPhoto(custInfo.optString("headImageUrl"));
				_cust.setPrePhoto(custInfo.optString("headImageUrlPre"));
				_cust.setFlag(flag);
				_cust.setModifyDate(custInfo.optString("modifyDate"));
				_cust.setCreateDate(custInfo.optString("createDate"));
				// Local photo paths and memo start empty, and the team comes from AppConfig, not
				// from the reply.
				_cust.setLocalPhoto("");
				_cust.setLocalPrePhoto("");
				_cust.setLoginId(AppConfig.loginId);
				_cust.setMemo("");
				_cust.setTeamId(AppConfig.teamId);
				custMap.put(customerid, _cust);
				break;
			default:
				break;
			}
		}
		map.put("updateTime", updateDate);
		map.put("delIdList", delIdList);
		map.put("custMap", custMap);
		return map;
	}
	

}
