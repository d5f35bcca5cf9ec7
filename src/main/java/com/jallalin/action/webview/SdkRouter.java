/*
 * Link between page containers and their host: pages report URL, back-flag and close events, and
 * the router attaches, opens and detaches pages.
 */
package com.jallalin.action.webview;

import com.jallalin.base.SdkHost;

import java.util.Map;

public interface SdkRouter {
	//页面容器调用
	public void onUrlChanged(final String url);
	
	public void onClose();
	
	public void onFlagChanged(final boolean flag);
	
	public SdkHost getConfig();
	
	//管理
	public void attachPage(final PageInfo page);
	
	public void openPage(final String tag,final String url,final Map params,final PageInfo page);
	
	public void detachPage(final PageInfo page);
	
}
