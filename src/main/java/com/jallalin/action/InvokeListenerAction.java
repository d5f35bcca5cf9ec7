/*
 * Finds the host listener registered under the "name" parameter and, if one exists, calls
 * onComplete with "data" parsed as JSON. An empty data string becomes {}. Malformed data throws
 * JSONException out of execute before the callback is reached. Otherwise the callback gets an
 * empty object whether or not a listener was found.
 */
package com.jallalin.action;

import com.jallalin.SDKListener;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

import lombok.SneakyThrows;

public final class InvokeListenerAction extends BaseAction
{
    public InvokeListenerAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[] { "name", "data" };
    }

    @Override
    @SneakyThrows
    public final void execute()
    {
        SDKListener listener = getHost().findListener(getParamMap().get("name"));
        if (listener != null) {
            String data = getParamMap().get("data");
            if(data.isEmpty()) data = "{}";
            listener.onComplete(new JSONObject(data));
        }
        getCallback().onSuccess(new JSONObject());
    }
}
