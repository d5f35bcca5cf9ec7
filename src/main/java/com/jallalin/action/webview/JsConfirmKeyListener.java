/*
 * Key listener for the alert dialog: the back key confirms the JavaScript result, which releases
 * the page's blocked alert(), and returns false; any other key returns true and is consumed.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.JsResult;

final class JsConfirmKeyListener implements DialogInterface.OnKeyListener {

	final JsResult result;
	final WebChromeClientImpl chromeClient;

	JsConfirmKeyListener(WebChromeClientImpl chromeClient, JsResult result) {
		this.chromeClient = chromeClient;
		this.result = result;
	}

	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result.confirm();
			return false;
		} else {
			return true;
		}
	}
}
