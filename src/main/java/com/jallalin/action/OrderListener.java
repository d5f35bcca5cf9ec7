package com.jallalin.action;

import com.jallalin.SDKListener;

import org.json.JSONObject;

final class OrderListener implements SDKListener {
    final OpenUserCenterAction owner;

    OrderListener(OpenUserCenterAction $owner) {
        owner = $owner;
    }

    @Override
    public final void onComplete(JSONObject result)
    {
        owner.getCallback().onSuccess(result);
    }
}
