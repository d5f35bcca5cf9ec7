/*
 * Stand-in for WeChat's WXAPIFactory (the payment SDK that a game brings). WeChat is not installed
 * unless a test's own call says so; the API keeps the last request sent and pays nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	private static boolean installed = false;
	private static PayReq lastRequest;

	/** For tests: whether WeChat counts as installed. */
	public static void setInstalled(boolean value) {
		installed = value;
	}

	/** For tests: the last request sent. */
	public static PayReq getLastRequest() {
		return lastRequest;
	}

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() {
				return installed;
			}

			public boolean registerApp(String id) {
				return installed;
			}

			public boolean sendReq(PayReq req) {
				lastRequest = req;
				return installed;
			}
		};
	}
}
