/*
 * Animation listener whose three callbacks all do nothing; it only holds a reference to the host
 * page.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {

	final BrowserPage host;

	EmptyAnimationListener(BrowserPage host) {
		this.host = host;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
