/*
 * Click handler for the alert dialog's positive button; it confirms the result, which releases the
 * page's blocked alert() call.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmOkListener implements DialogInterface.OnClickListener {

	final JsResult result;
	final WebChromeClientImpl chromeClient;

	JsConfirmOkListener(WebChromeClientImpl chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
