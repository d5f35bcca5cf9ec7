/*
 * Stores the "value" parameter under "name" with the host's setItem, calls commit, then replies
 * with an empty object. It uses the setItem/commit pair, not saveItem/persist.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

public final class PutStorageAction extends BaseAction
{
    public PutStorageAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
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
        getHost().setItem(getParamMap().get("name"), getParamMap().get("value"));
        getHost().commit();
        getCallback().onSuccess(new JSONObject());
    }

}
