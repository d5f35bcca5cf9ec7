/*
 * Registers an Order listener on the host, then opens the user center from the stored Template
 * path, or loads settings through a follow-up step when no path is stored.
 */
package com.jallalin.action;

import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

public final class OpenUserCenterAction extends LoginAction
{
    public OpenUserCenterAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final void execute() {
        getHost().registerListener("Order", new UserCenterOrderListener(this));
        String path = getHost().getStoredValue("Template");
        // Null and empty paths are treated alike and both lead to the settings load.
        if((path == null)|| (path.isEmpty())) {
            this.loadSettings(new UserCenterStep(this));
        } else {
            this.openWindow("UserCenter", String.format("cache://%s/user_center.html", path), "");
            this.getCallback().onSuccess(new JSONObject());
        }
    }
}
