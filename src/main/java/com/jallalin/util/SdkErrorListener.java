/*
 * Adapts a Volley failure to the SDK's JSON callback: the listener receives an object whose msg is
 * the error's text and whose code is 0.
 */
package com.jallalin.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jallalin.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求失败回调函数
 */
final class SdkErrorListener implements Response.ErrorListener {

	final SDKListener listener;

	SdkErrorListener(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onErrorResponse(VolleyError error) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("msg", error.toString());
			jsonObject.put("code", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The listener is called even if building the object failed, so it may get a partly filled
		// object.
		listener.onComplete(jsonObject);
	}
}
