/*
 * Wraps user authentication: it builds a UserEntity from a successful reply and turns error
 * replies into a status code. Every field is read with getString or getInt, so any missing field
 * aborts parsing with JSONException. The missing fields that abort include the update url and
 * version description.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.entity.UserEntity;
import cn.alvovia.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录操作类
 */
public class LoginAPI extends BaseAPI {

	public LoginAPI(Context context) {
		super(context);
		setMethod("user/authuser");
	}

	@Override
	public UserEntity HandlerResult(JSONObject o) throws JSONException{
		UserEntity user = new UserEntity();
		user.setEmail(o.getString("email"));

		user.setPhoto(o.getString("headImageUrl"));
		user.setPrePhoto(o.getString("headImageUrlPre"));
		user.setPhone(o.getString("mobile"));
		user.setName(o.getString("name"));
		user.setTitle(o.getString("title"));
		// The reply's userId is stored as the login id.
		user.setLoginId(o.getInt("userId"));
		user.setCompany(o.getString("company"));
		//版本更新信息
		user.setUrl(o.getString("url"));
		user.setVsrsionDes(o.getString("vsrsionDes"));
		return user;
	}

	@Override
	public int HandlerError(JSONObject o) throws JSONException { 
		// 响应中缺少 result 对象时抛出异常
		o.getJSONObject("result");
		int code = o.getInt("status");
		// Only status 60001 shows the login-failure toast; every other code is returned without a
		// message.
		if(code==60001){
			CommonUtil.showToast(getContext(), "登录失败，请检查账号信息是否正确 ");
		}
		return code;
	}
}
