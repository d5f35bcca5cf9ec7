/*
 * Callback run after OpenUserCenterAction's settings load. It reads the stored Template path,
 * opens the user-centre page from it and replies with an empty object.
 */
package com.jallalin.action;

import org.json.JSONObject;

final class UserCenterStep implements Callback {
    final OpenUserCenterAction owner;

    UserCenterStep(OpenUserCenterAction owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onReady() {
        String templateId = owner.getHost().getStoredValue("Template");
        owner.openWindow("UserCenter", String.format("cache://%s/user_center.html", templateId), "");
        owner.getCallback().onSuccess(new JSONObject());
    }
}
