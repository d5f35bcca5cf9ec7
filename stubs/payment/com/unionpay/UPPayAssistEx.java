/*
 * Stand-in for UnionPay's UPPayAssistEx (the payment SDK that a game brings). Its payment plugin is
 * never there: startPay answers -1 (plugin missing) unless a test's own call sets another value.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;

public class UPPayAssistEx {

	private static int startPayResult = -1;
	private static int installRequests = 0;

	/** For tests: what the next startPay calls answer. */
	public static void setStartPayResult(int result) {
		startPayResult = result;
	}

	/** For tests: how often the plugin was asked to be installed. */
	public static int getInstallRequests() {
		return installRequests;
	}

	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		return startPayResult;
	}

	public static void installUPPayPlugin(Context context) {
		installRequests++;
	}
}
