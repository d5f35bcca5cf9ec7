/*
 * Click handler that forwards each click to goBack on the BrowserPage it was built with.
 */
package com.jallalin.action.webview;

import android.view.View;
import android.view.View.OnClickListener;

final class CloseClickListener implements OnClickListener {

	final BrowserPage container;

	CloseClickListener(BrowserPage container) {
		this.container = container;
	}

	public final void onClick(View v) {
		container.goBack();
	}

}
