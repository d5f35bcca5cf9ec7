/*
 * Sends a GET to the configured server and hands the JSON answer or the error to an SDKListener
 * through the Volley queue.
 */
package com.jallalin.util;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jallalin.SDKListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求
 */
public final class HttpUtils {

	/**
	 * GET 服务器地址 + path，参数编码后放在查询串里，结果交给 listener
	 */
	public static void request(String path, Map<String, String> params, SDKListener listener) {
		// Each pair is written as key=value and ended by '&', so {a=1} gives path?a=1& and an
		// empty map leaves a bare trailing '?'; a null value is sent as the text null.
		StringBuilder url = new StringBuilder(ContextHolder.getProvider().getServerUrl()).append(path).append('?');
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				url.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")).append('&');
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url.toString(),
				new SdkSuccessListener(listener), new SdkErrorListener(listener));
		ContextHolder.getProvider().getVolleyQueue().add(request);
	}
}
