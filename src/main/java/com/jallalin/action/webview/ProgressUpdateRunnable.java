/*
 * Shows a page-load progress value on the router's progress bar; the router must be a BrowserPage
 * or the cast throws. Values above 99 hide the bar and lower values show it, so 99 stays visible
 * and 100 hides it.
 */
package com.jallalin.action.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

final class ProgressUpdateRunnable implements Runnable {

	final WebView view;
	final int progress;
	final WebChromeClientImpl chromeClient;

	ProgressUpdateRunnable(WebChromeClientImpl chromeClient, WebView view, int progress) {
		this.chromeClient = chromeClient;
		this.view = view;
		this.progress = progress;
	}

	public final void run() {
		ProgressBar progressBar = ((BrowserPage) HodoWebView.getProvider()).getProgressBar();
		if (progress > 99) {
			progressBar.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.VISIBLE);
		}
		progressBar.setProgress(progress);
	}
}
