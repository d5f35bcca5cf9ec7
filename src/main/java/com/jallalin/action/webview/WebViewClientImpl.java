package com.jallalin.action.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientImpl extends WebViewClient {

	/** hodo:// 是页面调用 SDK 的桥梁 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (HodoWebView.isHodoScheme(url)) {
			((HodoWebView) view).loadHodoUrl(url);
			return true;
		}
		return false;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		((HodoWebView) view).injectScripts();
	}
}
