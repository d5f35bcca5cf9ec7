/*
 * Animation callback that, when the animation ends, attaches the page's parent container to the
 * host, or closes the shared browser page when the page has no parent; start and repeat events do
 * nothing.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;

final class AnimationEndListener implements Animation.AnimationListener {

	final PageInfo page;
	final BrowserPage host;

	AnimationEndListener(BrowserPage host, PageInfo page) {
		this.host = host;
		this.page = page;
	}

	public final void onAnimationEnd(Animation animation) {
		PageInfo pageInfo = page.getParentContainer();
		if (pageInfo != null) {
			host.attachPage(pageInfo);
		} else {
			BrowserPage.instance.onClose();
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
