/*
 * Copies appid and channel_id from the provider's parameters into a map whose text form is a JSON
 * object with those two keys.
 */
package com.jallalin.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 游戏基本信息：appid 和 channel_id，文本为 JSON 对象
 */
public final class SdkInfo extends HashMap<String, String> {

	public static SdkInfo getInfo() {
		Map params = ContextHolder.getProvider().getParams();
		SdkInfo info = new SdkInfo();
		info.put("appid", (String) params.get("appid"));
		info.put("channel_id", (String) params.get("channel_id"));
		return info;
	}

	@Override
	public String toString() {
		return new JSONObject(this).toString();
	}
}
