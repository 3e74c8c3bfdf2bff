/*
 * One shared instance sends a request and hands the whole response body, decoded as UTF-8, to
 * api.setResponse. postJson sends the API's serialized parameters, and putFile sends a file's
 * bytes read fully into memory. Both go through send, which wraps every IOException in an
 * unchecked RuntimeException.
 */
package cn.alvovia.net;

import cn.alvovia.api.BaseAPI;
import cn.alvovia.api.params.HttpParam;
import cn.alvovia.config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

/**
 * HTTP 传输：JSON 请求用 POST，文件上传用 PUT；响应体交给 api.setResponse。
 * 网络故障抛出非受检异常（不是 ApiException）。
 */
public class HttpClientHelp {

	private static HttpClientHelp instance = new HttpClientHelp();

	public static HttpClientHelp getInstance() {
		return instance;
	}

	public void postJson(BaseAPI api) {
		// The URL is plain concatenation with no separator added, so serverUrl and getMethod must
		// together form a valid address.
		api.setResponse(send("POST", AppConfig.serverUrl + api.getMethod(), "application/json; charset=UTF-8",
				api.getRequestParamToString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
	}

	public void putFile(BaseAPI api) {
		// The cast is unchecked, so an API whose parameter is not an HttpParam fails with
		// ClassCastException.
		HttpParam param = (HttpParam) api.getRequestParam();
		try {
			api.setResponse(send("PUT", AppConfig.serverUrl + param.getResource(), "application/octet-stream",
					Files.readAllBytes(new File(param.getFilePath()).toPath())));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	private String send(String method, String url, String contentType, byte[] body) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try {
				try (OutputStream out = conn.getOutputStream()) {
					out.write(body);
				}
				// HttpURLConnection throws IOException here for HTTP error statuses (400 and
				// above), so such replies become network errors and their bodies are never read.
				try (InputStream in = conn.getInputStream()) {
					byte[] b = new byte[4096];
					for (int n; (n = in.read(b)) != -1;) {
						buf.write(b, 0, n);
					}
				}
			} finally {
				conn.disconnect();
			}
			return buf.toString("UTF-8");
		} catch (IOException e) {
			throw new RuntimeException("网络异常", e);
		}
	}
}
