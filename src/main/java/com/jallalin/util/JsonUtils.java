/*
 * Flattens the top-level keys of a JSON object into a Map of string values, taking either a
 * JSONObject or JSON text.
 */
package com.jallalin.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * json工具类
 */
public final class JsonUtils {

	public static Map toMap(JSONObject object) {
		Map map = new HashMap();
		try {
			for (Iterator keys = object.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				// A JSONException here ends the loop silently, and the map keeps only the keys
				// copied before it.
				map.put(key, object.getString(key));
			}
		} catch (JSONException e) {
		}
		return map;
	}

	public static Map toMap(String str) {
		Map map = new HashMap();
		try {
			// Unparsable text throws here, so the returned map is empty.
			JSONObject object = new JSONObject(str);
			for (Iterator keys = object.keys(); keys.hasNext();) {
				String key = (String) keys.next();
				map.put(key, object.getString(key));
			}
		} catch (JSONException e) {
		}
		return map;
	}
}
