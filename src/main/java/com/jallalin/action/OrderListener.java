/*
 * Forwards completed order data to the owning action's callback, dropping empty objects.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;

import org.json.JSONObject;

final class OrderListener implements SDKListener{

	final OrderAction owner;
	
	@Override
	public void onComplete(JSONObject cp_data) {
	    // An empty JSON object serializes to {}, so nothing is forwarded for it.
	    if(!cp_data.toString().equals("{}")){
	    	owner.getCallback().onSuccess(cp_data);
        }
	}

	public OrderListener(OrderAction owner){
		this.owner = owner;
	}

}
