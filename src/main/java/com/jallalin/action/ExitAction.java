/*
 * Acts only when dispatched with a PageInfo extra. It destroys all pages through
 * PageInfo.destroyAll, tells the current page's listener to close and reports {message: exit}. If
 * ActivityHolder.resultCallback is set and parameters were passed, only that callback is told.
 * Otherwise the else branch calls it as well as this action's callback. Without a PageInfo extra,
 * no callback fires.
 */
package com.jallalin.action;

import com.jallalin.action.webview.PageInfo;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExitAction extends BaseAction
{
    public ExitAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[0];
    }

    @Override
    public final void execute()
    {
        if (PageInfo.class.isInstance(getExtra())) {
            PageInfo container = (PageInfo) getExtra();

            PageInfo.destroyAll();
            container.getListener().onClose();

            final JSONObject object = new JSONObject();
            try {
                object.put("message", "exit");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ((ActivityHolder.resultCallback != null) && (paramValues.length > 0)) {
               ActivityHolder.resultCallback.onSuccess(object);
            }
            else {
                ActivityHolder.resultCallback.onSuccess(object);
                getCallback().onSuccess(object);
            }
        }
    }
}
