/*
 * Does the same as SaveStorageAction: saveItem with the "name" and "value" parameters, then
 * persist, then an empty JSON reply. With no parameter values, getParamMap stays empty, so both
 * arguments are null.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

public final class SaveStorageCopyAction extends BaseAction
{
    public SaveStorageCopyAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[] { "name", "value" };
    }

    @Override
    public final void execute()
    {
        getHost().saveItem(getParamMap().get("name"), getParamMap().get("value"));
        getHost().persist();
        getCallback().onSuccess(new JSONObject());
    }
}
