/*
 * Success and failure both reach the game through the same onComplete, so the game tells them
 * apart only by the content of the object. If building the failure object throws, the error is
 * only printed and the listener is still called.
 */
package com.jallalin;

import com.jallalin.base.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把动作的结果交给游戏的 listener，失败时为 {"code":0,"msg":msg}
 */
final class ListenerResultCallback implements ResultCallback {

	final SDKListener listener;

	ListenerResultCallback(SDKListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSuccess(JSONObject result) {
		listener.onComplete(result);
	}

	@Override
	public void onFailure(String message) {
		JSONObject result = new JSONObject();
		try {
			result.put("code", 0);
			result.put("msg", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onComplete(result);
	}
}
