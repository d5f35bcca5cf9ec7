package com.jallalin.action;

import com.jallalin.action.webview.PageInfo;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;
import com.jallalin.util.JsonUtils;

import java.util.Map;

public final class PayAction extends BaseAction {

  PageInfo listener;
  public PayAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void execute() {
    final String name = getParamMap().get("name");
    final String url = getParamMap().get("url");
    final Map<String, String> params = JsonUtils.toMap(getParamMap().get("params"));

    // Reset on every call, so an earlier PageInfo is not reused.
    listener = null;
    // The extra is used only when it is a PageInfo; otherwise null is routed.
    if (PageInfo.class.isInstance(getExtra())) {
      listener = (PageInfo) getExtra();
    }

    // Must run before getRouter.
    ActivityHolder.init();
    ActivityHolder.getRouter().openPage(name, url, params, listener);
  }

  @Override
  public String[] getParamNames() {
    return new String[] { "name", "url", "params" };
  }
}
