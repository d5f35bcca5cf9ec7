/*
 * Posted to the UI thread by SettingsListener when the settings reply fails JSON parsing, to close
 * the loading dialog.
 */
package com.jallalin.action;

final class CancelDialogErrorTask implements Runnable{

	final SettingsListener parent;
	
	CancelDialogErrorTask(SettingsListener settingsListener){
		parent = settingsListener;
	}
	
	@Override
	public void run() {
		parent.owner.loadingDialog.cancel();
	}

}
