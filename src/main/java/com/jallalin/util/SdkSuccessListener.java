/*
 * Passes a Volley success response to the SDK listener. The cast requires the request's response
 * to be a JSONObject, and any other type throws here.
 */
package com.jallalin.util;

import com.android.volley.Response;
import com.jallalin.SDKListener;

import org.json.JSONObject;

/**
 * 网络请求成功回调函数
 */
final class SdkSuccessListener implements Response.Listener {

	final SDKListener listener;

	SdkSuccessListener(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		listener.onComplete(jsonObject);
	}

}
