/*
 * Handles the game/setting reply: closes the loading dialog, and on code 1 stores app name,
 * template, settings JSON and a timestamp in the host, persists them, then calls the optional
 * Callback.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.SDKListener;
import com.jallalin.util.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

final class SettingsListener implements SDKListener {
	
	final LoginAction owner;
	final Callback callback;
	
	SettingsListener(LoginAction loginAction, Callback callback){
		this.owner = loginAction;
		this.callback = callback;
	}
	
	@Override
	public void onComplete(JSONObject result) {
		Activity activity = (Activity) ContextHolder.getContext();
		activity.runOnUiThread(new CancelDialogTask(this));

		try {
			// Any other code stores nothing and skips the callback; a missing key throws
			// JSONException, handled below.
			if (result.getString("code").equals("1")) {
				result = result.getJSONObject("result");

				owner.getHost().saveItem("AppName", result.getJSONObject("game").getString("name"));
				owner.getHost().saveItem("Template", result.getString("template"));
				owner.getHost().saveItem("Setting", result.getJSONObject("setting").toString());
				// Milliseconds since the epoch, saved as text.
				owner.getHost().saveItem("SettingUpdate", System.currentTimeMillis() + "");
				owner.getHost().persist();

				if (callback != null) {
					callback.onReady();
				}
			}
		} catch (JSONException e) {
			activity.runOnUiThread(new CancelDialogErrorTask(this));
			e.printStackTrace();
		}
	}
}
