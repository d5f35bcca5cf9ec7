/*
 * WebChromeClient that replaces JavaScript alert, confirm and prompt with native AlertDialogs.
 * Each dialog is wired to small listener classes that confirm or cancel the pending result, and
 * each handler returns true, so the WebView waits for that result instead of showing its own
 * dialog. Progress updates are posted to the current activity's UI thread for the router's
 * progress bar, the page title is passed to the shared listener, and console messages are
 * consumed.
 */
package com.jallalin.action.webview;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import com.jallalin.core.ActivityHolder;

public final class WebChromeClientImpl extends WebChromeClient {

	private HodoWebView webView;

	public WebChromeClientImpl(HodoWebView webView) {
		this.webView = webView;
	}

	/** obtain the latest progress of the webPage's loading. */
	public final void onProgressChanged(WebView view, int progress) {
		// runOnUiThread runs the update at once when already on the UI thread and queues it
		// otherwise.
		ActivityHolder.getInstance().getCurrent().getActivity().runOnUiThread(new ProgressUpdateRunnable(
				this, view, progress));
	}

	/** catch alert action from js */
	public final boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView
				.getContext());
		localBuilder.setMessage(message);
		localBuilder.setTitle("温馨提示");
		// Not cancelable, so back presses and outside touches do not dismiss the dialog; the OK
		// button and the back-key listener resolve the result.
		localBuilder.setCancelable(false);
		localBuilder.setPositiveButton("确定", new JsConfirmOkListener(this,
				result));
		localBuilder.setOnCancelListener(new JsDialogCancelListener(this,
				result));
		localBuilder.setOnKeyListener(new JsConfirmKeyListener(this, result));
		localBuilder.create();
		localBuilder.show();

		// Returning true tells the WebView the alert is handled here, and the page stays blocked
		// until the result is confirmed or cancelled.
		return true;
	}

	/** catch confirm action from js */
	public final boolean onJsConfirm(WebView view, String url, String message,
			final JsResult result) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(webView
				.getContext());
		localBuilder.setMessage(message);
		localBuilder.setTitle("提示");
		// Not cancelable; the back key is handled by JsCancelKeyListener, which cancels the result
		// so confirm() returns false.
		localBuilder.setCancelable(false);
		localBuilder.setPositiveButton("确认", new JsConfirmPositiveListener(
				this, result));
		localBuilder.setNegativeButton("取消", new JsConfirmNegativeListener(this,
				result));
		localBuilder.setOnCancelListener(new JsConfirmDialogCancelListener(this,
				result));
		localBuilder.setOnKeyListener(new JsCancelKeyListener(this, result));
		localBuilder.create();
		localBuilder.show();
		return true;
	}

	/** catch prompt action from js */
	public final boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		AlertDialog.Builder alertBuild = new AlertDialog.Builder(webView
				.getContext());
		alertBuild.setMessage(message);
		// Pre-filled with the page's default value when one is given; otherwise the field starts
		// empty.
		final EditText editText = new EditText(webView.getContext());
		if (defaultValue != null) {
			editText.setText(defaultValue);
		}
		alertBuild.setView(editText);
		alertBuild.setCancelable(false);
		alertBuild.setPositiveButton(android.R.string.ok,
				new JsPromptOkListener(this, editText, result));
		alertBuild.setNegativeButton(android.R.string.cancel,
				new JsPromptCancelListener(this, result));
		alertBuild.setOnKeyListener(new JsPromptKeyListener(this, result));
		alertBuild.create();
		alertBuild.show();
		return true;
	}

	public final void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	public final void onReceivedTitle(WebView view, String title) {
		// The shared listener must be a PageInfo or the cast throws; the page title is passed to
		// its setUrl.
		PageInfo pageInfo = (PageInfo) HodoWebView.getListener();
		pageInfo.setUrl(title);
		super.onReceivedTitle(view, title);
	}

	public final void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	/** js console output is swallowed */
	public final boolean onConsoleMessage(ConsoleMessage cm) {
		// Returning true marks each message as handled, so the WebView does not log it itself.
		return true;
	}

}
