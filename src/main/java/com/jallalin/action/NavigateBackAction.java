package com.jallalin.action;

import com.jallalin.action.webview.WebContainer;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONObject;

public final class NavigateBackAction extends BaseAction
{
    public NavigateBackAction(SdkHost $host, String[] $paramNames, ResultCallback $callback, Object $extra)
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
            WebContainer container = (WebContainer) getExtra();
            if (container.getParentContainer() != null)
                container.getListener().showContainer(container.getParentContainer());
            else
                container.getListener().close();
        }
        getCallback().onSuccess(new JSONObject());
    }
}
