/*
 * Receives the login page result and passes it to the action's callback, adding message success
 * only when the object is not empty.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginListener implements SDKListener{

	final LoginAction owner;
	
	LoginListener(LoginAction loginAction){
		this.owner = loginAction;
	}
	
	@Override
	public void onComplete(JSONObject cp_data) {
	    try{
            // An empty object is passed through unchanged.
            if(!cp_data.toString().equals("{}")){
                cp_data.put("message", "success");
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
      owner.getCallback().onSuccess(cp_data);
	}

}
