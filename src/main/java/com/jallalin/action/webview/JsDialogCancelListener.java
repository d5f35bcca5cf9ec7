/*
 * Cancel listener attached to the alert dialog; if the dialog is cancelled, it cancels the result
 * so the page's alert() call is released.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsDialogCancelListener implements DialogInterface.OnCancelListener {

	final JsResult result;
	final WebChromeClientImpl chromeClient;

	JsDialogCancelListener(WebChromeClientImpl chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
