/*
 * Opens the order page with the caller's params string, reusing LoginAction's window opening and
 * settings loading while registering an OrderListener under Order.
 */
package com.jallalin.action;

import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

/**
 * 下单操作
 *
 */
public final class OrderAction extends LoginAction {

  public OrderAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);
  }

  @Override
  public void execute() {
    getHost().registerListener("Order", new OrderListener(this));

    String params = getParamMap().get("params");

    String template = getHost().getStoredValue("Template");
    // Unlike login, settings are fetched only when no template is cached, and the params travel to
    // OrderTemplateCallback for the deferred open.
    if (template != null && !template.isEmpty()) {
      openWindow("Order", String.format("cache://%s/order.html", template), params);
    } else {
      loadSettings(new OrderTemplateCallback(this, params));
    }
  }

  @Override
  public String[] getParamNames() {
    return new String[] { "params" };
  }

}
