/*
 * Any result given to this listener is forwarded as a success to the user-center action's
 * callback, never as a failure.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;

import org.json.JSONObject;

final class UserCenterOrderListener implements SDKListener {
    final OpenUserCenterAction owner;

    UserCenterOrderListener(OpenUserCenterAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(JSONObject result)
    {
        owner.getCallback().onSuccess(result);
    }
}
