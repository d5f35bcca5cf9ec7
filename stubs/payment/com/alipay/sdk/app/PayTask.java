/*
 * Stand-in for Alipay's PayTask (the payment SDK that a game brings). It takes no payment: every
 * order is answered unpaid (6001, the user cancelled), unless a test's own call sets another answer.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	public static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

	private static String answer = UNPAID;
	private static String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/** For tests: the answer that the next payments get. */
	public static void setAnswer(String result) {
		answer = result;
	}

	/** For tests: the order string of the last payment. */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}

	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		return answer;
	}
}
