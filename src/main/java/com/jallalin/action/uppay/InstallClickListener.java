/*
 * Dialog button handler that asks UPPayAssistEx to install the payment plugin, then dismisses the
 * dialog and finishes the owning UPPayActivity.
 */
package com.jallalin.action.uppay;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.unionpay.UPPayAssistEx;

final class InstallClickListener implements OnClickListener {
	final UPPayActivity activity;
	InstallClickListener(UPPayActivity activity) {
		this.activity = activity;
	}
	public final void onClick(DialogInterface dialog, int which) {
		
		UPPayAssistEx.installUPPayPlugin(activity);
		dialog.dismiss();  
		activity.finish();

	}
}
