/*
 * Declares the two callbacks a JSON endpoint implements: one turns a reply into a result object,
 * the other extracts an error code.
 */
package cn.alvovia.api;

import org.json.JSONException;
import org.json.JSONObject;

public interface HttpAPI {

	/**
	 * 处理接口返回结果
	 * @throws JSONException 
	 */
	public Object HandlerResult(JSONObject o) throws JSONException;

	/**
	 * 处理接口返回错误码
	 * @throws JSONException 
	 */
	public int HandlerError(JSONObject o) throws JSONException;
}
