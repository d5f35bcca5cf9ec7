package com.jallalin;

import org.json.JSONObject;

/**
 * 游戏接收 SDK 结果的回调
 */
public interface SDKListener {

	void onComplete(JSONObject result);
}
