/*
 * Holds one HodoWebView in a full-size vertical layout that starts GONE and is shown or hidden by
 * animation. The start of the show animation makes the page visible and pushes its current URL and
 * back flag to the SdkRouter. The end of the hide animation sets the page GONE. While the page is
 * hidden, URL changes are only stored until the next show, but back-flag changes are sent at once.
 */
package com.jallalin.action.webview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

public class PageInfo extends LinearLayout implements SdkCallback {
	
	private boolean backAllowed = false;
	private String tag;
	private String currentUrl;
	private SdkRouter listener;
	private Map extraParams;
	public HodoWebView webView = null;
	private PageInfo parentContainer;

	private Animation showAnimation;
	private Animation hideAnimation;
	
	/**
	 * @param tag 来源标记
	 * @param extra 配置参数
	 * @param listener 事件监听
	 */
	public PageInfo(Context context,String tag,Map extra,SdkRouter listener) {
		super(context);
		this.tag = tag;
		this.listener = listener;
		this.extraParams = extra;
		
		LayoutParams p = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		this.setLayoutParams(p);
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setTag(tag);
		this.setVisibility(View.GONE);

		
		// The field initializer has left webView null here, so each page builds its own
		// HodoWebView, sharing the page's LayoutParams object.
		if(this.webView == null) { 
			webView = new HodoWebView(this.getContext(),this);
		}
		
		webView.setLayoutParams(p);
		
		this.addView(webView);
	}
	
	/**
	 * url加载
	 * @param url
	 */
	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}

	/**
	 * 显示
	 * @param listener 动画监听
	 */
	public final void show(Animation.AnimationListener listener) {
		// The animation and its listener are set up on the first call only; later calls restart
		// it, and the listener they pass is not attached.
		if (showAnimation == null) {
			showAnimation = AnimationUtil.getAnimations()[1];
			showAnimation.setAnimationListener(new ShowAnimationListener(
					this,listener));
		} else {
			showAnimation.start();
		}
		this.startAnimation(this.showAnimation);
	}

	public final void onShowStart() {
		this.setVisibility(View.VISIBLE);
		listener.onUrlChanged(this.currentUrl);
		listener.onFlagChanged(this.backAllowed);
	}	
	
	
	/**
	 * 	隐藏
	 * @param listener 动画监听
	 */
	public final void hide(Animation.AnimationListener listener) {
		// As with show, only the listener given on the first call is used.
		if (hideAnimation == null) {
			hideAnimation = AnimationUtil.getAnimations()[0];
			hideAnimation.setAnimationListener(new HideAnimationListener(
					this,listener));
		} else {
			hideAnimation.start();
		}
		this.startAnimation(this.hideAnimation);
	}
	
	public final void onHideEnd() {
		this.setVisibility(View.GONE);
	}
	
	/**
	 * 	是否处于显示状态
	 * @return true or false
	 */
	public final boolean isVisibleNow() {
		// INVISIBLE and GONE both count as not shown.
		if (this.getVisibility() == LinearLayout.VISIBLE) {
			return true;
		}
		return false;
	}

	@Override
	public final SdkRouter getListener() {
		return listener;
	}

	@Override
	public final HodoWebView getWebView() {
		return this.webView;
	}

	public final void setUrl(String url) {
		this.currentUrl = url;
		if(isVisibleNow()) listener.onUrlChanged(this.currentUrl);
	}
	
	/**
	 * BrowserPage.currentPage must be set, while previousPage may be null; for each page the views
	 * are removed, then its web view is destroyed and the static field is cleared.
	 */
	public static void destroyAll() {
		BrowserPage.currentPage.removeAllViews();
		BrowserPage.currentPage.webView.destroy();
		BrowserPage.currentPage = null;
		
		if (BrowserPage.previousPage != null) {
			BrowserPage.previousPage.removeAllViews();
			BrowserPage.previousPage.webView.destroy();
			BrowserPage.previousPage = null;
		}
	}
	
	public final PageInfo getParentContainer() {
		return parentContainer;
	}

	public final void setParentContainer(PageInfo parentContainer) {
		this.parentContainer = parentContainer;
	}

	@Override
	public final Map buildParams() {
		Map params = new HashMap();
		// Extra params go in last, so they win on a duplicate key: config {a=1,b=2} and extra
		// {b=3} give {a=1,b=3}.
		params.putAll(listener.getConfig().getParams());
		params.putAll(extraParams);
		return params;
	}

	@Override
	public final void setBackAllowed(boolean flag) {
		this.backAllowed = flag;
		listener.onFlagChanged(this.backAllowed);
	}

	public final void pauseWebView() {
		if (this.webView != null) {
			this.webView.pauseTimers();
		}
	}

	public final void resumeWebView() {
		this.webView.resumeTimers();
	}

}
