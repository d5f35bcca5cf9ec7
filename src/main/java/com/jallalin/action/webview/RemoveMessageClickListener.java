/*
 * Click handler that runs a script in the web view of the visible page's parent page, calling
 * window._SDK with 'Remove' and ['message','third'].
 */
package com.jallalin.action.webview;

import android.view.View;
import android.view.View.OnClickListener;

final class RemoveMessageClickListener implements OnClickListener {
	
	final BrowserPage container;
	
	RemoveMessageClickListener(BrowserPage container) {
		this.container = container;
	}

	public final void onClick(View v) {
		// Nothing happens without a BrowserPage instance, and the visible page must have a parent
		// container. The script makes the same _SDK call whether or not window._Back is defined.
		if (BrowserPage.instance != null) {
			HodoWebView target = BrowserPage.instance.getVisiblePage().getParentContainer().getWebView();
			
			StringBuilder click = new StringBuilder();
			click.append("javascript:")
			.append("if(window._Back){")
			.append("window._SDK('")
			.append("Remove")
			.append("',")
			.append("['message'")
			.append(",")
			.append("'third'")
			.append("]")
			.append(");}else{")
			.append("window._SDK('")
			.append("Remove")
			.append("',")
			.append("['message'")
			.append(",")
			.append("'third'")
			.append("]")
			.append(");}");
			
			target.superLoadUrl(click.toString());
		}
	}

}
