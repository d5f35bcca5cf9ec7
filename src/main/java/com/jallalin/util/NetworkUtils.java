/*
 * Reports the active network as a type string: the lowercased extra info of a mobile connection,
 * "wifi" for Wi-Fi, or an empty string when there is no context, no active network, no extra info,
 * or another type.
 */
package com.jallalin.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public final class NetworkUtils {

	/**
	 * Read once when the class initializes, so ContextHolder must already hold a provider by then.
	 * A later provider change is not seen.
	 */
	static Context appContext = ContextHolder.getContext();

	public static String getNetworkType() {
		if (appContext == null) {
			return "";
		}

		ConnectivityManager connectMgr = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info;
		if (connectMgr == null || (info = connectMgr.getActiveNetworkInfo()) == null) {
			return "";
		}

		if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = info.getExtraInfo();
			return extraInfo != null ? extraInfo.toLowerCase() : "";
		}
		else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "wifi";
		}
		else {
			return "";
		}
	}

}
