/*
 * Opens the login window after SettingsListener has stored Template, reading that fresh value to
 * build the cache URL.
 */
package com.jallalin.action;

final class LoginTemplateCallback implements Callback {

	final LoginAction owner;
	LoginTemplateCallback(LoginAction owner){
		this.owner = owner;
	}

	@Override
	public void onReady() {
		String url = String.format("cache://%s/login.html", owner.getHost().getStoredValue("Template"));
		owner.openWindow("Login", url, "");
	}

}
