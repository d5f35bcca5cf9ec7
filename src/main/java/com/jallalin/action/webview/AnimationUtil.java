/*
 * Builds a fresh pair of 200 ms fades each time, one from full to transparent and one back to
 * full, so callers never share an animation.
 */
package com.jallalin.action.webview;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class AnimationUtil {

	/**
	 * @return {隐藏动画, 显示动画}，每次调用都是新的
	 */
	public static Animation[] getAnimations() {
		Animation hide = new AlphaAnimation(1f, 0f);
		hide.setDuration(200);
		Animation show = new AlphaAnimation(0f, 1f);
		show.setDuration(200);
		return new Animation[] { hide, show };
	}
}
