/*
 * Abstract base for upload parameters; each subclass must supply the local file path and the
 * resource path used for the request.
 */
package cn.alvovia.api.params;

public abstract class HttpParam extends BaseHttpParam {

	/**
	 * 
	 * @return 上传文件的路径
	 */

	public abstract String getFilePath();

	/**
	 * 
	 * @return 被请求资源
	 */
	public abstract String getResource();

}
