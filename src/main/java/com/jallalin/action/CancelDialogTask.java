/*
 * Posted to the UI thread by SettingsListener as soon as a settings reply arrives, closing
 * LoginAction's loading dialog.
 */
package com.jallalin.action;

final class CancelDialogTask implements Runnable {
	
	final SettingsListener parent;
	
	CancelDialogTask(SettingsListener settingsListener) {
		this.parent = settingsListener;
	}

	@Override
	public void run() {
		parent.owner.loadingDialog.cancel();
	}

}
