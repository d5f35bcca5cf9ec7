/*
 * Key listener for the prompt dialog: the back key cancels the result, so prompt() returns null.
 * Both branches return false, so no key is reported as consumed and the dialog goes on processing
 * every key.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsPromptResult;

final class JsPromptKeyListener implements DialogInterface.OnKeyListener {

	final JsPromptResult result;
	final WebChromeClientImpl chromeClient;

	JsPromptKeyListener(WebChromeClientImpl chromeClient, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.cancel();
			return false;
		} else {
			return false;
		}
	}
}
