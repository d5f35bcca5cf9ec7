/*
 * Cancel listener for the confirm dialog; it cancels the pending JavaScript result, so the page's
 * confirm() returns false.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmDialogCancelListener implements DialogInterface.OnCancelListener {

	final JsResult result;
	final WebChromeClientImpl chromeClient;

	JsConfirmDialogCancelListener(WebChromeClientImpl chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onCancel(DialogInterface dialog) {
		result.cancel();
	}
}
