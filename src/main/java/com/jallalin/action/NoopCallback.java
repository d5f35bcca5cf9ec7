/*
 * Passed to OpenWindow dispatches so that both their success and failure results are ignored.
 */
package com.jallalin.action;

import com.jallalin.base.ResultCallback;

import org.json.JSONObject;

final class NoopCallback implements ResultCallback{

	final LoginAction owner;
	
	NoopCallback(LoginAction loginAction){
		owner = loginAction;
	}
	
	@Override
	public void onSuccess(JSONObject result) {}

	@Override
	public void onFailure(String error) {}

}
