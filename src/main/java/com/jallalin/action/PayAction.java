package com.jallalin.action;

import com.jallalin.action.webview.WebContainer;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;
import com.jallalin.util.JsonUtils;

import java.util.Map;

public final class PayAction extends BaseAction {

  WebContainer listener;
  public PayAction(SdkHost host, String[] paramNames, ResultCallback callback, Object extra) {
    super(host, paramNames, callback, extra);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void execute() {
    final String name = getParamMap().get("name");
    final String url = getParamMap().get("url");
    final Map<String, String> params = JsonUtils.toMap(getParamMap().get("params"));

    // Reset on every call, so an earlier WebContainer is not reused.
    listener = null;
    // The extra is used only when it is a WebContainer; otherwise null is routed.
    if (WebContainer.class.isInstance(getExtra())) {
      listener = (WebContainer) getExtra();
    }

    // Must run before getRouter.
    ActivityHolder.init();
    ActivityHolder.getRouter().route(name, url, params, listener);
  }

  @Override
  public String[] getParamNames() {
    return new String[] { "name", "url", "params" };
  }
}
