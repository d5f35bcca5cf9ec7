/*
 * Click handler for the prompt dialog's negative button; it cancels the result, so the page's
 * prompt() returns null.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener {

	final JsPromptResult result;
	final WebChromeClientImpl chromeClient;

	JsPromptCancelListener(WebChromeClientImpl chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		result.cancel();
	}
}
