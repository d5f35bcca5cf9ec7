/*
 * Reports a request's outcome back into the page script. On success it calls the page's _callback
 * with the URI fragment and the result JSON; on failure it shows an alert and logs the error.
 */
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
		// Without a fragment there is no callback to name, so the result is dropped; fragment cb1
		// and result {"a":1} give javascript:_callback("cb1",{"a":1}).
		if (frag != null && !frag.isEmpty()) {
			StringBuilder click = new StringBuilder();
			click.append("javascript:")
			.append("_callback(")
			.append(JSONObject.quote(frag))
			.append(",")
			.append(result.toString())
			.append(")");
			
			// 网页先按 URL 解码 javascript: 链接，'%' 写作 %25 才原样到达脚本
			webView.superLoadUrl(click.toString().replace("%", "%25"));
		}
	}

	@Override
	public final void onFailure(String error) {
		// Error timeout, host pay and query x=1 give timeout--pay--x=1; a missing query adds the
		// text null.
		error += "--"+uri.getHost()+"--"+uri.getQuery();
		StringBuilder click = new StringBuilder();
		click.append("javascript:")
		.append("alert(")
		.append(JSONObject.quote(error))
		.append(")");
		
		webView.superLoadUrl(click.toString().replace("%", "%25"));
		Log.e(SdkConstants.TAG,error);
	}

}
