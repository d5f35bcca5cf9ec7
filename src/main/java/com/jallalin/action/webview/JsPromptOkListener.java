/*
 * Click handler for the prompt dialog's positive button. It reads the EditText's text when the
 * click happens and confirms the result with it, so prompt() returns that string, which may be
 * empty.
 */
package com.jallalin.action.webview;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptOkListener implements DialogInterface.OnClickListener {

	final EditText input;
	final JsPromptResult result;
	final WebChromeClientImpl chromeClient;

	JsPromptOkListener(WebChromeClientImpl chromeClient, EditText input, JsPromptResult result) {
		this.chromeClient = chromeClient;
		this.input = input;
		this.result = result;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String text = input.getText().toString();
		result.confirm(text);
	}
}
