/*
 * Removes the named entry through HttpLoader.remove and replies at once with an empty object.
 * Unlike ClearStorageAction, it does not load the entry again afterwards.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.util.HttpLoader;

import org.json.JSONObject;

public final class RemoveStorageAction extends BaseAction
{
    public RemoveStorageAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[] { "name" };
    }

    @Override
    public final void execute()
    {
        HttpLoader.remove(getParamMap().get("name"));
        getCallback().onSuccess(new JSONObject());
    }
}
