/*
 * Returns, as {v: value}, the string the host's getItem gives for the name parameter; only that
 * lookup differs from GetCachedValueAction.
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
public final class GetStoredValueAction extends BaseAction {

  public GetStoredValueAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);
  }

  @Override
  public void execute() throws JSONException {
    final String name = getParamMap().get("name");
    final String value = getHost().getItem(name);

    // A missing item gives v as an empty string; quote adds quotes and escapes, so the result
    // parses back to the exact stored text, and the lenient parser accepts the bare key.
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
