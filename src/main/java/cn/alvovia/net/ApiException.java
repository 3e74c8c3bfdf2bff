/*
 * Checked exception carrying a server error message and a numeric code; getErrorMessage returns
 * exactly what getMessage does.
 */
package cn.alvovia.net;

/**
 * 服务器返回的错误状态（status 非 20000 且需要抛出时）
 */
public class ApiException extends Exception {

	private int errorCode;

	public ApiException(String errorMsg, int code) {
		super(errorMsg);
		this.errorCode = code;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
