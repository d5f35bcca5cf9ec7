/*
 * Opens the login page from the cached template, fetching game settings over HTTP first when no
 * template is stored yet. execute registers a LoginListener under Login, which forwards the page's
 * result to the caller's callback. loadSettings shows the loading dialog on the UI thread and
 * hands the reply to SettingsListener, which saves the settings and then runs the given Callback.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.util.ContextHolder;
import com.jallalin.util.HttpUtils;
import com.jallalin.util.LoadingDialog;
import com.jallalin.util.SdkInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 * 
 *
 */
public class LoginAction extends BaseAction {

  final LoadingDialog loadingDialog;

  public LoginAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
    super(host, paramValues, callback, extra);

    loadingDialog = new LoadingDialog(ContextHolder.getContext());
  }

  @Override
  public void execute() {

    getHost().registerListener("Login", new LoginListener(this));

    String template = getHost().getStoredValue("Template");
    // With a template the window opens at once and settings are still refreshed with no follow-up;
    // otherwise the window waits for LoginTemplateCallback after the template is saved.
    if (template != null && !template.isEmpty()) {
      openWindow("Login", String.format("cache://%s/login.html", template), "");
      loadSettings(null);
    } else {
      loadSettings(new LoginTemplateCallback(this));
    }
  }

  protected final void openWindow(String defaultName, String url, String params) {
    getHost().dispatch(this, "OpenWindow", new String[] { defaultName, url, params }, new NoopCallback(this));
  }

  protected final void loadSettings(final Callback callback) {
    // 读取配置
    Map<String, String> params = new HashMap<String, String>();
    params.put("game_id", SdkInfo.getInfo().get("appid"));
    params.put("package_id", SdkInfo.getInfo().get("channel_id"));

    // The held context is cast to Activity, so ContextHolder must hold an Activity here.
    Activity content = ((Activity) ContextHolder.getContext());
    content.runOnUiThread(new ShowDialogTask(this));
    HttpUtils.request("game/setting", params, new SettingsListener(this, callback));
  }

  @Override
  public String[] getParamNames() {
    return new String[] {};
  }
}
