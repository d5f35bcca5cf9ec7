/*
 * A static access point to the SDK window. init opens a BrowserPage over the game, with
 * ContextHolder's provider as its host, only when none is open. The getters all return
 * BrowserPage.instance, which is null while no window is open.
 */
package com.jallalin.core;

import com.jallalin.action.webview.BrowserPage;
import com.jallalin.action.webview.SdkRouter;
import com.jallalin.base.ResultCallback;
import com.jallalin.util.ContextHolder;

/**
 * 管理 SDK 在游戏 Activity 之上的窗口
 */
public final class ActivityHolder {

	/**
	 * 游戏 init 时的回调，页面退出的结果交给它
	 */
	public static ResultCallback resultCallback = null;

	private static final ActivityHolder instance = new ActivityHolder();

	public static ActivityHolder getInstance() {
		return instance;
	}

	/**
	 * 没有打开的窗口时，在游戏的 Activity 之上打开一个
	 */
	public static void init() {
		if (BrowserPage.instance == null) {
			new BrowserPage(ContextHolder.getProvider()).show();
		}
	}

	public static SdkRouter getRouter() {
		return BrowserPage.instance;
	}

	public static SdkRouter getContainerCallback() {
		return BrowserPage.instance;
	}

	public final BrowserPage getCurrent() {
		return BrowserPage.instance;
	}
}
