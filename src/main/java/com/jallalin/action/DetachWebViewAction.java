/*
 * Detaches the current page when the action was dispatched with a PageInfo extra, by asking that
 * page's listener to detachPage it. With any other extra, including null, nothing is detached, but
 * the callback still receives an empty JSON object. Takes no parameters.
 */
package com.jallalin.action;

import com.jallalin.action.webview.PageInfo;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

public final class DetachWebViewAction extends BaseAction
{
    public DetachWebViewAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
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
            container.getListener().detachPage(container);
        }
        getCallback().onSuccess(new JSONObject());
    }
}
