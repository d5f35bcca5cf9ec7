/*
 * A WebView that acts as a two-way bridge between page JavaScript and the SDK. loadUrl routes each
 * URL by scheme: hodo URLs are parsed into a method name and string parameters and dispatched to
 * the SDK configuration, cache URLs are fetched through HttpLoader, file URLs load directly, and
 * anything else is loaded on the UI thread. injectScripts defines the window._SDK helpers that
 * build hodo URLs and hold the JS callbacks, so it must run in the loaded page before page scripts
 * use them. The static bridge field holds the callback from the most recent constructor and is
 * read by the helper classes through the static getters.
 */
package com.jallalin.action.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.jallalin.crypto.DesCipher;
import com.jallalin.util.ContextHolder;
import com.jallalin.util.HttpLoader;
import com.jallalin.util.SdkInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint({"SetJavaScriptEnabled", "DefaultLocale"})
public final class HodoWebView extends WebView {
	// Overwrites the static bridge, so from here on every caller of getListener and getProvider
	// sees this callback, whichever instance it came from.
	public HodoWebView(Context context, SdkCallback listener) {
		super(context);
		bridge = listener;
		setWebViewClient(new WebViewClientImpl());
		setWebChromeClient(new WebChromeClientImpl(this));

		getSettings().setJavaScriptEnabled(true);
		//当Build.VERSION.SDK_INT >= 19的时候，并且是Debug模式的时候，支持调试WebView
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ){
			if( 0 != (ContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE)){
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
		// Appends " JALLALIN" to the platform's default user agent instead of replacing it.
		getSettings().setUserAgentString(getSettings().getUserAgentString() + " JALLALIN");
		getSettings().setUseWideViewPort(true);
		getSettings().setSupportZoom(true);
		getSettings().setLoadWithOverviewMode(true);
		// Together with wide viewport and overview mode, an initial scale of 100 starts the page
		// at 100 percent zoom.
		setInitialScale(100);
	}

	// Evaluates two javascript: URLs in the current page: first the base info and helper
	// functions, then window._SDK_INIT_PARAMS. Both go through superLoadUrl, so they skip the
	// scheme routing in loadUrl.
	public final void injectScripts() {
		// SDK_BASEINFO gets the info object's string form as a JS literal; SDK_S gets the
		// DesCipher.encrypt output of that same string, in single quotes.
		String baseinfo = "window.SDK_BASEINFO=" + SdkInfo.getInfo() + ";";
		String 	key  =   DesCipher.encrypt(SdkInfo.getInfo().toString());
		baseinfo += ("window.SDK_S='" + key + "';");
		//向 Page 发出 Callback 响应的桥梁
		StringBuilder sb = new StringBuilder();
		sb.append(baseinfo);
		sb.append("window._SDK=function(action,params,callback){var url='hodo://'+action;if(params){url+='?'+encodeURIComponent(JSON.stringify(params))};if(callback){var callback_name='_jallalin_callback_'+(new Date()).valueOf()+(parseInt(100000*Math.random()).valueOf());window[callback_name]=callback;url+='#'+callback_name};var iframe=document.createElement('iframe');iframe.src=url;var body=document.getElementsByTagName('body');body[0].appendChild(iframe);body[0].removeChild(iframe)};");
		// _callback looks up the named window function and calls it with the return value; an
		// unknown name is ignored.
		sb.append("window._callback=function(callback_name,returnValue){var callback=window[callback_name];if(callback!=undefined){callback(returnValue);callback=null}};");
		sb.append("window._SetAppValue=function(name,value){window._SDK('SetAppValue',[name,value])};window._GetAppValue=function(name,callback){window._SDK('GetAppValue',[name],function(obj){if(callback)callback(obj.v)})};");
		sb.append("window._SetSDValue=function(name,value){window._SDK('SetSDValue',[name,value])};window._GetSDValue=function(name,callback){window._SDK('GetSDValue',[name],function(obj){if(callback){callback(obj.v)}})};");
		// _GetValue evaluates a property path on _SDK_INIT_PARAMS, so it only works after the
		// second script below has run.
		sb.append("window._GetValue=function(name){var v=undefined;eval(\"v = window._SDK_INIT_PARAMS.\"+name);return v};");
		sb.append("window._SetValue=function(name,value){window._SDK('SetValue',[name,value])};");
		// SDK中的Listener到Page的Listener的注册回调
		sb.append("window._Listener=function(name,data){window._SDK('CallListener',[name,data])};");
		sb.append("window._pLog=function(message){window._SDK('Log',[message])};");
		StringBuilder sb2 = new StringBuilder();
		sb2.append("javascript:");
		sb2.append(sb.toString());
		// The javascript: prefix makes the WebView evaluate the text in the current page instead
		// of navigating away.
		superLoadUrl(sb2.toString());
		//向 Page 注册 SDK初始化 参数
		String initParams = (new JSONObject(bridge.buildParams())).toString();
		StringBuilder sb3 = new StringBuilder();
		sb3.append("javascript:");
		sb3.append("window._SDK_INIT_PARAMS=");
		sb3.append(initParams);
		sb3.append(";");
		superLoadUrl(sb3.toString());
	}

	// Scheme checks ignore case. hodo calls the SDK. cache and file both disable back navigation,
	// make the background transparent and bypass the cache; cache then fetches through HttpLoader,
	// while file loads directly. Any other URL, including one that fails to parse, is posted to
	// the UI thread of the ContextHolder context, which must be an Activity or the cast throws.
	@Override
	public final void loadUrl(String url) {
		if (isHodoScheme(url)) {
			loadHodoUrl(url);
		} else if (isCacheScheme(url)) {
			bridge.setBackAllowed(false);
			setBackgroundColor(Color.TRANSPARENT);
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			try {
				// A cache URL that is not a valid URI is only logged, and nothing loads.
				HttpLoader.load(new URI(url), new HodoResponseHandler(this, this));
			} catch (URISyntaxException e) {
				Log.e("di","111111");
				e.printStackTrace();
			}
		} else if(isFileScheme(url)){
			bridge.setBackAllowed(false);
			setBackgroundColor(Color.TRANSPARENT);
			getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			superLoadUrl(url);
		} else {
			((Activity) ContextHolder.getContext()).runOnUiThread(new LoadUrlRunnable(this, url));
		}
	}

	 // Returns the router held by the shared bridge; throws NullPointerException if no view has
	 // been constructed yet.
	 public static SdkRouter getProvider(){
		 return bridge.getListener();
	 }
	 public static  SdkCallback getListener(){
		 return bridge;
	 }

	// Assigned by each constructor, so when several views exist it refers to the callback of the
	// last one created.
	public static SdkCallback bridge = null;

	// Goes straight to WebView.loadUrl without scheme routing; used for javascript: snippets and
	// for URLs that have already been routed.
	public final void superLoadUrl(String url) {
		super.loadUrl(url);
	}

	// An unparseable hodo URL is logged and no dispatch happens, so the page's callback is never
	// called.
	public final void loadHodoUrl(String url) {
			try {
				handleHodoUri(new URI(url));
			} catch (URISyntaxException e) {
				Log.e("di","2222222");
				e.printStackTrace();
			}

	}

	private void handleHodoUri(URI uri) {
		String method = uri.getHost();
		String[] params = new String[0];
		try {
			if (uri.getQuery() != null && !uri.getQuery().isEmpty()) {
				JSONArray jsonArr = new JSONArray(uri.getQuery());
				ArrayList<String> paramsArr = new ArrayList<String>();
				for (int i = 0; i < jsonArr.length(); i++) {
					paramsArr.add(jsonArr.get(i).toString());
				}
				params = paramsArr.toArray(new String[paramsArr.size()]);
			}
		} catch (Exception e) {
		}
		// The full URI, including the fragment that carries the JS callback name, is handed to a
		// new JsResultCallback together with this view.
		getProvider().getConfig().dispatch(bridge, method, params, new JsResultCallback(this, uri, this));
	}

    public static boolean isHodoScheme(String url) {
    	URI uri;
    	try {
    		uri = new URI(url);
    	} catch(URISyntaxException e){
			Log.e("di","333333");
    		e.printStackTrace();
    		uri = null;
    	}
		String scheme = uri == null ? null : uri.getScheme();
		if (scheme == null || !scheme.toLowerCase().equals("hodo")) {
			return false;
		}
		return true;
	}

	// Same check as isHodoScheme, for the cache scheme.
	private static boolean isCacheScheme(String url) {
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			Log.e("di","4444444");
			e.printStackTrace();
			uri = null;
		}
		String scheme = uri == null ? null : uri.getScheme();
		if (scheme == null || !scheme.toLowerCase().equals("cache")) {
			return false;
		}
		return true;
	}

	// Same check as isHodoScheme, for the file scheme.
	private static boolean isFileScheme(String url) {
		URI uri;
		try {
			uri = new URI(url);
		} catch (URISyntaxException e) {
			e.printStackTrace();
			uri = null;
		}
		String scheme = uri == null ? null : uri.getScheme();
		if (scheme == null || !scheme.toLowerCase().equals("file")) {
			return false;
		}
		return true;
	}
}
