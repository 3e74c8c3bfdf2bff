/*
 * Calls company/list and turns each element of the result's list into a CompanyEntity tagged with
 * the current login and the team from the request.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.CompanyListPm;
import cn.alvovia.entity.CompanyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyListAPI extends BaseAPI{

	public CompanyListAPI(Context context) {
		super(context);
		this.setMethod("company/list");
	
	}
	@Override
	public List HandlerResult(JSONObject result) throws JSONException {
		
		List list = new ArrayList();
		CompanyEntity _company;
		
		JSONArray _companies = result.getJSONArray("list");
		// The team id comes from the request bean, so the request parameter must be a
		// CompanyListPm or this cast throws.
		int _tid = ((CompanyListPm)this.getRequestParam()).getTeamId();
		JSONObject _company_atom;
		
		for(int i=0;i<_companies.length();i++){
			_company = new CompanyEntity();
			_company_atom = _companies.getJSONObject(i);
			
			_company.setLoginId(AppConfig.loginId);
			_company.setTeamId(_tid);
			// Through the opt getters, missing numeric fields default to 0 and missing strings to
			// empty.
			_company.setTeamUserId(_company_atom.optInt("teamUserID"));
			
			_company.setCompanyId(_company_atom.optInt("companyID"));
			_company.setName(_company_atom.optString("companyName"));
			// The count starts at 0 rather than coming from the reply.
			_company.setCount(0);
			_company.setType(_company_atom.optInt("type"));
			_company.setCreateDate(_company_atom.optString("createDate"));
			_company.setModifyDate(_company_atom.optString("modifyDate"));
		
			list.add(_company);
		}
		return list;
	}


}
