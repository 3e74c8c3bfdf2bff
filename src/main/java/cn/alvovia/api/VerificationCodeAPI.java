/*
 * Calls user/verificationcode and returns the "code" string, or an empty string if it is absent.
 * On error it reads the status itself rather than through super.HandlerError.
 */
package cn.alvovia.api;

import android.content.Context;

import cn.alvovia.util.CommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeAPI extends BaseAPI {

	public VerificationCodeAPI(Context context) {
		super(context);
		setMethod("user/verificationcode");
	}

	@Override
	public String HandlerResult(JSONObject result) {
		return result.optString("code");
	}

	@Override
	public int HandlerError(JSONObject result) throws JSONException {
		result.getJSONObject("result");
		int statusCode = result.getInt("status");
		// Status 60006 shows a toast saying the number is already registered and that its holder
		// should log in directly.
		if(statusCode==60006){
			CommonUtil.showToast(getContext(), "该号码已经注册过，如果你是持有者，请直接登录");
		}
		return statusCode;
	}

}
