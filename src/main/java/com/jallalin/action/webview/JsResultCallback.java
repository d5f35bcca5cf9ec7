package com.jallalin.action.webview;

import android.util.Log;

import com.jallalin.SdkConstants;
import com.jallalin.base.ResultCallback;

import java.net.URI;

import org.json.JSONObject;

final class JsResultCallback implements ResultCallback {
	
	final HodoWebView ownerView;
	final URI uri;
	final HodoWebView webView;
	
	JsResultCallback(HodoWebView container, URI uri, HodoWebView webView) {
		this.ownerView = container;
		this.uri = uri;
		this.webView = webView;
	}
	

	@Override
	public final void onSuccess(JSONObject result) {
		String frag = uri.getFragment();
		if (frag != null && !frag.isEmpty()) {
			StringBuilder click = new StringBuilder();
			click.append("javascript:")
			.append("_callback('")
			.append(frag)
			.append("',")
			.append(result.toString())
			.append(")");
			
			webView.superLoadUrl(click.toString());
		}
	}

	@Override
	public final void onFailure(String error) {
		error += "--"+uri.getHost()+"--"+uri.getQuery();
		StringBuilder click = new StringBuilder();
		click.append("javascript:")
		.append("alert('")
		.append(error)
		.append("')");
		
		webView.superLoadUrl(click.toString());
		Log.e(SdkConstants.TAG,error);
	}

}
