/*
 * Takes a template download's outcome on any thread. An error string is only logged and the page
 * stays as it is; any other string is taken as a file path, and run loads that path on the UI
 * thread.
 */
package com.jallalin.action.webview;

import android.app.Activity;
import android.util.Log;

import com.jallalin.SdkConstants;
import com.jallalin.util.ContextHolder;
import com.jallalin.util.DownloadCallback;
import com.jallalin.util.DownloadMessages;

/**
 * 模板文件就绪后，在 UI 线程中以 file:// 加载到页面
 */
final class HodoResponseHandler implements DownloadCallback, Runnable {

	final HodoWebView owner;
	final HodoWebView webView;
	String path;

	HodoResponseHandler(HodoWebView owner, HodoWebView webView) {
		this.owner = owner;
		this.webView = webView;
	}

	@Override
	public final void onResult(String result) {
		if (DownloadMessages.ERROR.equals(result)) {
			Log.e(SdkConstants.TAG, result);
			return;
		}
		path = result;
		((Activity) ContextHolder.getContext()).runOnUiThread(this);
	}

	@Override
	public final void run() {
		webView.loadUrl("file://" + path);
	}
}
