/*
 * Returns, as {v: value}, the string the host's getStoredValue holds under the name parameter.
 */
package com.jallalin.action;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取缓存
 * 
 *
 */
public final class GetCachedValueAction extends BaseAction {

  public GetCachedValueAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);
  }

  @Override
  public void execute() throws JSONException {
    final String name = getParamMap().get("name");
    final String value = getHost().getStoredValue(name);

    // The lenient org.json parser accepts the bare key v; a missing value gives v as an empty
    // string, and quote escapes the value, so a stored ab"c parses back to the exact text ab"c.
    String json = "{v:''}";
    if (value != null) {
      json = String.format("{v:%s}", JSONObject.quote(value));
    }

    JSONObject result = new JSONObject(json);
    getCallback().onSuccess(result);
  }

  @Override
  public String[] getParamNames() {
    return new String[] { "name" };
  }
}
