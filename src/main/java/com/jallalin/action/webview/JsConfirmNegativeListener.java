/*
 * Click handler for the confirm dialog's negative button; it cancels the result, so the page's
 * confirm() returns false.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmNegativeListener implements DialogInterface.OnClickListener {

	final JsResult result;
	final WebChromeClientImpl chromeClient;

	JsConfirmNegativeListener(WebChromeClientImpl chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
