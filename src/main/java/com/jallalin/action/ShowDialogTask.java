/*
 * Posted by loadSettings to show LoginAction's loading dialog on the UI thread.
 */
package com.jallalin.action;

final class ShowDialogTask implements Runnable {

	final LoginAction owner;
	
	ShowDialogTask(LoginAction owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.loadingDialog.show();
	}

}
