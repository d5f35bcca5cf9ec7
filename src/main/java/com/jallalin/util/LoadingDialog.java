/*
 * Builds a modal, untitled loading dialog in code: a transparent root centers a white horizontal
 * box holding a spinner and a fixed waiting message. The box width is half of one screen
 * dimension, chosen by the current orientation, and its height is a fixed 198 pixels. Screen size
 * and every view's context come from ContextHolder, so a provider must be set before construction.
 * The Context argument is used only by the Dialog superclass.
 */
package com.jallalin.util;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 进度对话框
 */
public final class LoadingDialog extends Dialog {

	/**
	 * 屏幕高度
	 */
	int screenHeight = ((WindowManager) ContextHolder.getContext()
			.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
	/**
	 * 屏幕宽度
	 */
	int screenWidth = ((WindowManager) ContextHolder.getContext()
			.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

	/**
	 * 进度提示框布局
	 */
	LinearLayout root, contentLayout;
	LinearLayout.LayoutParams rootParams, contentParams;
	ProgressBar progressBar;
	TextView messageView;
	LinearLayout.LayoutParams progressParams, messageParams;

	public LoadingDialog(Context context) {
		super(context, android.R.style.Theme_NoTitleBar);

		/**
		 * 去标题，模态框，背景全透明，从这里开始
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		this.setCanceledOnTouchOutside(false);// 模态框
		// Fully transparent, so only the white content box shows.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 背景全透明
		/**
		 * 去标题，模态框，背景全透明，到这里结束
		 */

		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
		// The same three window settings are applied a second time here.
		this.setCanceledOnTouchOutside(false);// 模态框
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 背景全透明


		root = new LinearLayout(ContextHolder.getContext());
		root.setOrientation(LinearLayout.VERTICAL);
		rootParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		root.setLayoutParams(rootParams);
		root.setBackgroundColor(Color.TRANSPARENT);
		root.setGravity(Gravity.CENTER);

		progressBar = new ProgressBar(ContextHolder.getContext());
		progressParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressBar.setLayoutParams(progressParams);

		contentLayout = new LinearLayout(ContextHolder.getContext());
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.setGravity(Gravity.CENTER);
		Configuration config = ContextHolder.getContext().getResources().getConfiguration();
		// Landscape uses half the width and portrait half the height, so a 1920x1080 landscape
		// screen and a 1080x1920 portrait screen both give a 960-pixel-wide box. The hard-keyboard
		// checks are reached only when orientation is neither of these.
		if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			contentParams = new LinearLayout.LayoutParams(screenWidth / 2, 198);
		}
		else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			contentParams = new LinearLayout.LayoutParams(screenHeight / 2, 198);
		}
		else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
			contentParams = new LinearLayout.LayoutParams(screenWidth / 2, 198);
		}
		else if (config.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			contentParams = new LinearLayout.LayoutParams(screenHeight / 2, 198);
		}
		contentLayout.setLayoutParams(contentParams);

		messageView = new TextView(ContextHolder.getContext());
		messageView.setBackgroundColor(Color.WHITE);
		messageView.setGravity(Gravity.CENTER);
		messageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageView.setLayoutParams(messageParams);
		messageView.setText("正在初始化中，请稍等...");
		messageView.setTextColor(Color.BLACK);

		// The spinner is added before the message, so it sits to the left of the text.
		contentLayout.addView(progressBar);
		contentLayout.addView(messageView);
		root.addView(contentLayout);
		// root wraps its content and centers it, so it sizes to the white box.
		setContentView(root);
	}
}
