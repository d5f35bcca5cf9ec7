/*
 * Wraps an optional animation listener so that a page's show animation also makes the page visible
 * and updates the router when it starts; events reach the delegate only if one was given.
 */
package com.jallalin.action.webview;

import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

final class ShowAnimationListener implements AnimationListener {

	final PageInfo container;
	final AnimationListener delegate;

	ShowAnimationListener(PageInfo container,AnimationListener delegate) {
		this.container = container;
		this.delegate = delegate;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		// onShowStart runs first, so the delegate's start callback sees the page already visible.
		container.onShowStart();
		if (delegate != null) delegate.onAnimationStart(animation);
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (delegate != null) delegate.onAnimationEnd(animation);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		if (delegate != null) delegate.onAnimationRepeat(animation);
	}

}
