/*
 * What a page gives its web view: parameters, back flag, router, web view.
 */
package com.jallalin.action.webview;

import java.util.Map;

public interface SdkCallback {
	
	public Map buildParams();
	
	public void setBackAllowed(boolean flag);
	
	public SdkRouter getListener();
	
	public HodoWebView getWebView();
	
}
