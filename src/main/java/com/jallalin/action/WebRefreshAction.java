/*
 * Acts only when dispatched with a PageInfo extra, and no callback is called in either case. After
 * PageInfo.destroyAll, it reads the page's tag, URL, built parameters and parent, then reloads its
 * web view. The router from ActivityHolder then opens a page with those same values.
 */
package com.jallalin.action;

import com.jallalin.action.webview.SdkRouter;
import com.jallalin.action.webview.PageInfo;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;

import java.util.Map;

public final class WebRefreshAction extends BaseAction
{
    public WebRefreshAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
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
            // The return value of getInstance is discarded; only the static getContainerCallback
            // result is used.
            ActivityHolder.getInstance();
            SdkRouter callback = ActivityHolder.getContainerCallback();

            PageInfo container = (PageInfo) getExtra();
            PageInfo.destroyAll();

            String windowId = container.getTag().toString();
            String url = container.getWebView().getUrl();
            Map params = container.buildParams();
            PageInfo parent = container.getParentContainer();
            container.getWebView().reload();

            callback.openPage(windowId, url, params, parent);

        }
    }
}
