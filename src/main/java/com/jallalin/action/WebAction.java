/*
 * Action declaring a single name parameter; execute looks that value up in the parameter map and
 * does not invoke the callback.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

public final class WebAction extends BaseAction {

  public WebAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);
  }

  @Override
  public void execute() {
    getParamMap().get("name");
    
  }

  @Override
  public String[] getParamNames() {
    return new String[] { "name" };
  }
}
