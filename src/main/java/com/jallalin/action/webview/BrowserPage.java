/*
 * A full-screen dialog over the game activity that stacks SDK web pages in a frame layout. Above
 * the pages sit a bar with back, title and close buttons and a hidden progress bar. The open
 * dialog, the current page and the previous page live in static fields: the constructor sets
 * instance last and onClose clears all three. openPage loads a child page with the asking page as
 * its parent container and passes it to attachPage, which makes it the bridge target, raises it
 * and shows it with an animation. detachPage hides a page with an animation and leaves what
 * follows to AnimationEndListener.
 */
package com.jallalin.action.webview;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallalin.base.SdkHost;

import java.util.Map;

/**
 * SDK 在游戏之上的窗口：顶部一栏（返回、标题、关闭），进度条，以及页面
 */
public final class BrowserPage extends Dialog implements SdkRouter {

	/**
	 * Null while no window is open, and ActivityHolder opens a new dialog only in that case.
	 */
	public static BrowserPage instance = null;
	static PageInfo currentPage = null;
	static PageInfo previousPage = null;

	private final SdkHost config;
	private final Activity activity;
	final Button backButton;
	final TextView titleView;
	final Button closeButton;
	private final ProgressBar progressBar;
	private final FrameLayout pages;

	public BrowserPage(SdkHost config) {
		super(config.getContext(), android.R.style.Theme_NoTitleBar);
		this.config = config;
		this.activity = (Activity) config.getContext();
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 只能通过返回、关闭和页面的命令关闭
		setCancelable(false);

		LinearLayout bar = new LinearLayout(activity);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setGravity(Gravity.CENTER_VERTICAL);
		bar.setBackgroundColor(Color.DKGRAY);
		backButton = new Button(activity);
		backButton.setText("返回");
		backButton.setOnClickListener(new CloseClickListener(this));
		titleView = new TextView(activity);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		closeButton = new Button(activity);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new RemoveMessageClickListener(this));
		bar.addView(backButton);
		// Zero width with weight 1 lets the title take all the space between the two buttons.
		bar.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		bar.addView(closeButton);

		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		progressBar.setVisibility(View.GONE);

		pages = new FrameLayout(activity);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.addView(bar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		root.addView(progressBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		root.addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
		instance = this;
	}

	@Override
	public final void onUrlChanged(String url) {
		// The bar shows the raw URL as its title.
		titleView.setText(url);
	}

	@Override
	public final void onClose() {
		dismiss();
		instance = null;
		currentPage = null;
		previousPage = null;
	}

	@Override
	public final void onFlagChanged(boolean flag) {
		backButton.setVisibility(flag ? View.VISIBLE : View.GONE);
	}

	@Override
	public final SdkHost getConfig() {
		return config;
	}

	/**
	 * 显示在最上层，页面的命令交给它；有父页面时显示关闭按钮
	 */
	@Override
	public final void attachPage(PageInfo page) {
		// Points HodoWebView's static bridge at this page first, even when the page is already
		// current.
		HodoWebView.bridge = page;
		// Re-attaching the current page keeps previousPage, and a new page pushes the old current
		// page into it, so only one step of history is kept.
		if (page != currentPage) {
			previousPage = currentPage;
			currentPage = page;
		}
		// A page that is not yet in any view is added to the frame, and one already added is only
		// raised to the top.
		if (page.getParent() == null) {
			pages.addView(page);
		} else {
			page.bringToFront();
		}
		// Close shows only for pages opened from another page, which openPage marks through
		// setParentContainer.
		closeButton.setVisibility(page.getParentContainer() != null ? View.VISIBLE : View.GONE);
		page.show(new EmptyAnimationListener(this));
	}

	@Override
	public final void openPage(String tag, String url, Map params, PageInfo page) {
		PageInfo child = new PageInfo(activity, tag, params, this);
		child.setParentContainer(page);
		child.loadUrl(url);
		attachPage(child);
	}

	/**
	 * 隐藏之后显示父页面，没有父页面则关闭窗口
	 */
	@Override
	public final void detachPage(PageInfo page) {
		page.hide(new AnimationEndListener(this, page));
	}

	public final void goBack() {
		// Detaches whatever currentPage holds, and that field is null once onClose has run.
		detachPage(getVisiblePage());
	}

	public final PageInfo getVisiblePage() {
		return currentPage;
	}

	public final ProgressBar getProgressBar() {
		return progressBar;
	}

	public final Activity getActivity() {
		return activity;
	}
}
