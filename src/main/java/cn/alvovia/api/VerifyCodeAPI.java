/*
 * Calls user/verifycode and maps the response into a UserEntity, using the server "userId" as the
 * login id.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.entity.UserEntity;

import org.json.JSONObject;

public class VerifyCodeAPI extends BaseAPI {

	public VerifyCodeAPI(Context context) {
		super(context);
		setMethod("user/verifycode");
	}

	@Override
	public UserEntity HandlerResult(JSONObject result) {
		UserEntity userEntity=new UserEntity();
		userEntity.setLoginId(result.optInt("userId"));
		userEntity.setTeamId(result.optInt("teamId"));
		userEntity.setTeamUserId(result.optInt("teamUserId"));
		// "mobile" is stored as the phone. Every field is read with an opt getter, so missing ids
		// become 0 and missing strings become empty.
		userEntity.setPhone(result.optString("mobile"));
		userEntity.setName(result.optString("name"));
		userEntity.setEmail(result.optString("email"));
		userEntity.setTitle(result.optString("title"));
		return userEntity;
	}

}
