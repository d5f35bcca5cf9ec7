package com.jallalin.action;

import com.jallalin.action.webview.ContainerCallback;
import com.jallalin.action.webview.WebContainer;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;

import java.util.Map;

public final class WebRefreshAction extends com.jallalin.base.BaseAction
{
    public WebRefreshAction(SdkHost $host, String[] $paramNames, ResultCallback $callback, Object $extra)
    {
        super($host, $paramNames, $callback, $extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[0];
    }

    @Override
    public final void execute()
    {
        if (WebContainer.class.isInstance(getExtra())) {
            ActivityHolder.getInstance();
            ContainerCallback callback = ActivityHolder.getContainerCallback();

            WebContainer container = (WebContainer) getExtra();
            WebContainer.destroyAll();

            String windowId = container.getTag().toString();
            String url = container.getWebView().getUrl();
            Map params = container.buildParams();
            WebContainer parent = container.getParentContainer();
            container.getWebView().reload();

            callback.openPage(windowId, url, params, parent);

        }
    }
}
