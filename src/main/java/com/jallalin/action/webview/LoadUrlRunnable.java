/*
 * Runnable posted to the UI thread for ordinary URLs. It allows back navigation, sets a white
 * background and prefers cached content before the network, which undoes the settings used for
 * cache and file URLs. It then loads the URL without scheme routing.
 */
package com.jallalin.action.webview;

import android.graphics.Color;
import android.webkit.WebSettings;

final class LoadUrlRunnable implements Runnable {
	final String url;
	final HodoWebView webView;

	LoadUrlRunnable(HodoWebView webView, String url) {
		this.webView = webView;
		this.url = url;
	}

	public final void run() {
		HodoWebView.getListener().setBackAllowed(true);
		webView.setBackgroundColor(Color.WHITE);
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.superLoadUrl(url);
	}
}
