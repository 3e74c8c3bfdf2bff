/*
 * Base for the app's JSON API calls: a subclass sets its endpoint path with setMethod and
 * overrides HandlerResult, then the caller sets a parameter bean and calls doPost or doPut.
 * doRequest serialises the bean by reflection into a version/ctype/params envelope and passes
 * itself to HttpClientHelp, which must supply the reply through setResponse. It then reads the
 * reply's status: 20000 hands the result object to HandlerResult, listed error codes throw
 * ApiException, and other codes are recorded. Empty credential or team fields are filled from
 * AppConfig or the locally stored user.
 */
package cn.alvovia.api;

import android.content.Context;
import android.content.Intent;

import cn.alvovia.activity.LoginActivity;
import cn.alvovia.activity.TeamListActivity;
import cn.alvovia.config.AppConfig;
import cn.alvovia.api.params.EmployeeDelPm;
import cn.alvovia.api.params.GroupUserUpdatePm;
import cn.alvovia.entity.UserEntity;
import cn.alvovia.net.ApiException;
import cn.alvovia.net.HttpClientHelp;
import cn.alvovia.service.UserManager;
import cn.alvovia.util.CommonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAPI implements HttpAPI {

	private String method;
	private String version = "1.0";
	private String ctype = "2";
	public Context context;
	private Object requestParam;
	private String requestJson;
	private Object response;
	private int status;
	private Object handleResult;
	/**
	 * User loaded from local storage at construction; filterParam falls back to it for credential
	 * and team fields.
	 */
	private UserEntity user;
	
	private BaseAPI() {}
	
	public BaseAPI(Context context) {
		this.context = context;
		UserManager dbHelper = new UserManager(context);
		user = dbHelper.loadLocalUser();
	}

	/** POST请求情求 */
	public boolean doPost() throws ApiException, JSONException {

		return doPost(false);
	}
	/**
	 * Sends a POST; the flag argument does not change the request.
	 */
	public boolean doPost(boolean flag) throws ApiException, JSONException {
		return this.doRequest("post");
	}

	public boolean doPut() throws ApiException, JSONException {
		return this.doRequest("put");
	}

	private boolean doRequest(String method) throws ApiException, JSONException {
		
		boolean functionResult = false;
		// Without both a parameter bean and an endpoint, no request is made and false is returned.
		if (this.requestParam != null && this.method != null) {

			// Kept in requestJson and exposed through getRequestParamToString.
			requestJson = tranRequestParamToString();
			if ("post".equals(method)) {
				HttpClientHelp.getInstance().postJson(this);
			} else if ("put".equals(method)) {
				HttpClientHelp.getInstance().putFile(this);
			}

			// response must have been set through setResponse during the call above; its text is
			// parsed as JSON with an integer status.
			JSONObject jReturn = new JSONObject(response.toString());

			int _result = jReturn.getInt("status");
			// Only 20000 counts as success; it stores the subclass's parsed result and returns
			// true.
			if (_result == 20000) {
				JSONObject jResult = jReturn.getJSONObject("result");
				handleResult=HandlerResult(jResult);
				functionResult = true;
			} else {
				switch (_result) {
				// These codes throw with the server's errorMsg and the code itself.
				case 60001:
				case 60005:
				case 60013:
				case 60017:
				case 60026:
				case 60027:
				case 60029:
					throw new ApiException(jReturn.getJSONObject("result")
							.getString("errorMsg"), _result);
				// 60025 is tolerated only for GroupUserUpdatePm and EmployeeDelPm requests, where
				// it is recorded like other codes and false is returned; any other request throws.
				case 60025:
					if (requestParam instanceof GroupUserUpdatePm
							|| requestParam instanceof EmployeeDelPm) {
							handleResult=HandlerError(jReturn);
					}else
						throw new ApiException(jReturn.getJSONObject("result")
								.getString("errorMsg"), _result);
					break;
				// Other codes leave the status in status and handleResult, and the method returns
				// false.
				default:
					handleResult=HandlerError(jReturn);
					break;
				}
			}
		}

		return functionResult;
	}

	public void setRequestParam(Object requestParam) {
		this.requestParam = requestParam;
	}

	/**
	 * Stores the reply's status for getStatus and returns it; doRequest keeps that value as
	 * handleResult.
	 */
	public int HandlerError(JSONObject result) throws JSONException {
		this.status = result.getInt("status");
		return status;
	}

	public Object getHandleResult() {
		return this.handleResult;
	}

	public void setHandleResult(Object handleResult) {
		this.handleResult = handleResult;
	}

	/**
	 * 将请求参数转化为字符串
	 * 
	 * @return
	 */
	@SuppressWarnings({ "unused", "static-access" })
	private String tranRequestParamToString() {

		StringBuffer requestParamData = new StringBuffer(0);
		requestParamData.append("{\"version\":\"1.0\",\"ctype\":\"2\",");
		requestParamData.append(
				"\"params\":" + reflectBoToString(this.requestParam)).append(
				"}");

		System.out.println("请求参数:" + getMethod());

		return requestParamData.toString();
	}

	/**
	 * 反射方法将Bean对象输出为JSON字符串
	 * 
	 * @param obj
	 * @return
	 */
	public String reflectBoToString(Object obj) {

		JSONObject json = new JSONObject();
		String mName,vName;
		Object bo = null;

		// Only methods declared on the bean's own class are scanned, so inherited getters are not
		// serialised.
		Method[] ms = obj.getClass().getDeclaredMethods();
		for (int i = 0; i < ms.length; i++) {
			mName = ms[i].getName();
			if (mName.startsWith("get")) {
				try {
					bo = ms[i].invoke(obj);
					// Null values become empty strings, so the key is still written.
					if (bo == null) {
						bo = "";
					}else if(bo instanceof String[]){
						// String arrays are built as text, for example {"a","b"} gives ["a","b"]
						// and an empty array gives [].
						StringBuffer _s = new StringBuffer();
						_s.append("[");
						for(String _t : (String[])bo){
							_s.append("\""+_t+"\",");
						}
						if(_s.length()==1){
							_s.append("]");
						}else{
							_s.replace(_s.length() - 1, _s.length(), "]");
						}
						bo=_s;
					}
					
					// Drop the get prefix and lower the first letter: getTeamId gives key teamId.
					mName = mName.substring(3);
					vName = mName.substring(0, 1).toLowerCase()
								+ mName.substring(1);
						
					// Only these four keys go through filterParam's fallback.
					if ("mobile".equals(vName) || "password".equals(vName) ||
							"teamUserId".equals(vName) || "teamId".equals(vName)) {
						bo = filterParam(vName, bo);
					}
					
					json.put(vName, bo);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
					continue;
				} catch (InvocationTargetException e) {
					e.printStackTrace();
					continue;
				} catch (JSONException e) {
					e.printStackTrace();
					continue;
				}
			}
		}
		return json.toString();
	}

	private Object filterParam(String vName, Object bo){
		int temp = 0;
	
		// A null, empty or "0" value is replaced by the AppConfig value if set, otherwise by the
		// stored user's value, which is also cached into AppConfig.
		if (bo == null || "".equals(bo)
				|| "0".equals(bo.toString())) {
			if ("mobile".equals(vName)) {
				if ("".equals(AppConfig.mobile)) {
					bo = user.getPhone();
					AppConfig.mobile = user
							.getPhone();
				}else
					bo = AppConfig.mobile;
				// temp selects the screen to open if the value stays empty: 1 for login, 2 for the
				// team list.
				temp=1;
			} else if ("password".equals(vName)) {
				if ("".equals(AppConfig.password)) {
					bo = user.getPwd();
					AppConfig.password = user
							.getPwd();
				}else
					bo = AppConfig.password;
				temp=1;
			} else if ("teamUserId".equals(vName)) {
				if (AppConfig.teamUserId == 0) {
					bo = user.getTeamUserId();
					AppConfig.teamUserId = user
							.getTeamUserId();
				}else
					bo = AppConfig.teamUserId;
				temp=2;
			} else if ("teamId".equals(vName)) {
				if (AppConfig.teamId == 0) {
					bo = user.getTeamId();
					AppConfig.teamId = user.getTeamId();
				} else 
					bo = AppConfig.teamId;
				temp=2;
			}
		}
		// If the value is still empty after the fallback, a toast and an activity start ask the
		// user to log in or choose a team; the empty value is still returned.
		if (bo == null || "0".equals(bo.toString())|| "".equals(bo)) {
			Intent dialogIntent = new Intent();
			switch (temp) {
			case 1:
				dialogIntent.setClass(context,
						LoginActivity.class);
				CommonUtil.showToast(
						context,
						"登陆信息丢失，请登陆！");
				break;
			case 2:
				dialogIntent.setClass(context,
						TeamListActivity.class);
				CommonUtil.showToast(context,
						"团队信息丢失，请选择团队！");
				break;
			}
			context.startActivity(dialogIntent);
		}
		return bo;
	}

	/**
	 * @return 获得 method
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * @param method
	 *            设置 method
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * @return 获得 version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 *            设置 version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return 获得 ctype
	 */
	public String getCtype() {
		return ctype;
	}

	/**
	 * @param ctype
	 *            设置 ctype
	 */
	public void setCtype(String ctype) {
		this.ctype = ctype;
	}

	/**
	 * @return 获得 context
	 */
	public Context getContext() {
		return context;
	}

	/**
	 * @param context
	 *            设置 context
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * @return 获得 requestParam
	 */
	public Object getRequestParam() {
		return requestParam;
	}

	/**
	 * JSON body built by the last request; it is null before any request.
	 */
	public String getRequestParamToString() {
		return requestJson;
	}

	/**
	 * @return 获得 status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * Called by the HTTP layer with the reply, whose toString doRequest parses.
	 */
	public void setResponse(Object response) {
		this.response = response;
	}

}
