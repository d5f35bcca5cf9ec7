/*
 * Dialog button handler that dismisses the dialog and then finishes the UPPayActivity that showed
 * it, ending the payment screen.
 */
package com.jallalin.action.uppay;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

final class CancelClickListener implements OnClickListener {
	final UPPayActivity activity;
	CancelClickListener(UPPayActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
		activity.finish();

	}
}
