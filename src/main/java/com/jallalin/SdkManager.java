/*
 * The game holds this entry point. init wires the shared holders. The four game calls each wrap a
 * listener and go through dispatch, which maps a command name to one action class and runs it. The
 * manager is also the SdkHost that actions read: it supplies the activity as context, the init
 * params, a listener registry keyed by type, two preference stores and a Volley queue made on
 * first use. init registers the manager as ContextHolder's provider, and other code reads that
 * provider, for example ActivityHolder.init when it opens the window.
 */
package com.jallalin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.jallalin.action.ActionHelper;
import com.jallalin.action.AlipayAction;
import com.jallalin.action.ClearStorageAction;
import com.jallalin.action.DetachWebViewAction;
import com.jallalin.action.ExitAction;
import com.jallalin.action.GetCachedValueAction;
import com.jallalin.action.GetStoredValueAction;
import com.jallalin.action.InvokeListenerAction;
import com.jallalin.action.LoginAction;
import com.jallalin.action.NavigateBackAction;
import com.jallalin.action.NoopAction;
import com.jallalin.action.OpenUserCenterAction;
import com.jallalin.action.OrderAction;
import com.jallalin.action.PayAction;
import com.jallalin.action.PutStorageAction;
import com.jallalin.action.RemoveStorageAction;
import com.jallalin.action.SaveStorageAction;
import com.jallalin.action.SaveStorageCopyAction;
import com.jallalin.action.ShowExitAction;
import com.jallalin.action.UnionPayAction;
import com.jallalin.action.WebAction;
import com.jallalin.action.WebRefreshAction;
import com.jallalin.action.WechatPayAction;
import com.jallalin.base.ActionTask;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.core.ActivityHolder;
import com.jallalin.util.ContextHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 入口：游戏调用 init 之后，通过返回的实例登录、下单、打开用户中心和退出
 */
public final class SdkManager implements SdkHost {

	private final Activity activity;
	private final Map<String, String> params;
	/**
	 * One listener per type string, and registering the same type again replaces the earlier one.
	 */
	private final Map<String, SDKListener> listeners = new HashMap<String, SDKListener>();
	/**
	 * The two stores are kept separate: appStore and appEditor back saveItem, getStoredValue and
	 * persist, while sdStore and sdEditor back setItem, getItem and commit.
	 */
	private final SharedPreferences appStore;
	private final SharedPreferences sdStore;
	/**
	 * Each editor is made once and reused, so puts pile up until the matching commit or persist
	 * writes them, and reads from the store do not see them before that.
	 */
	private final SharedPreferences.Editor appEditor;
	private final SharedPreferences.Editor sdEditor;
	private RequestQueue volleyQueue;

	private SdkManager(Activity activity, Map<String, String> params) {
		this.activity = activity;
		this.params = params;
		// With the prefix JALLALIN the two files are JALLALIN_APP and JALLALIN_SD, both private to
		// the app.
		appStore = activity.getSharedPreferences(SdkConstants.prefix + "_APP", Context.MODE_PRIVATE);
		sdStore = activity.getSharedPreferences(SdkConstants.prefix + "_SD", Context.MODE_PRIVATE);
		appEditor = appStore.edit();
		sdEditor = sdStore.edit();
	}

	/**
	 * @param params appid、channel_id、server_url
	 * @param listener 收到 {"message":"success"}，以及之后页面的退出结果
	 */
	public static SdkManager init(Activity activity, Map<String, String> params, SDKListener listener) {
		// ActivityHolder.resultCallback is static, so a second init replaces the callback that the
		// first init installed.
		SdkManager manager = new SdkManager(activity, params);
		ContextHolder.setProvider(manager);
		ActionHelper.init(activity);
		ActivityHolder.resultCallback = new ListenerResultCallback(listener);
		ActionHelper.notifySuccess(listener);
		return manager;
	}

	public void login(SDKListener listener) {
		// Each game call makes a fresh ListenerResultCallback, so its result goes to the listener
		// passed here, not to the one given at init, and the receiver is null.
		dispatch(null, "Login", new String[0], new ListenerResultCallback(listener));
	}

	public void order(String params, SDKListener listener) {
		// The whole order JSON travels as the single argument string.
		dispatch(null, "Order", new String[] { params }, new ListenerResultCallback(listener));
	}

	public void userCenter(SDKListener listener) {
		dispatch(null, "UserCenter", new String[0], new ListenerResultCallback(listener));
	}

	public void exit(SDKListener listener) {
		// The game's exit goes through the ShowExit command, while Exit is a separate action.
		dispatch(null, "ShowExit", new String[0], new ListenerResultCallback(listener));
	}

	@Override
	public void dispatch(Object receiver, String cmdName, String[] args, ResultCallback callback) {
		ActionTask action;
		// Command names differ from action class names; for example, OpenWindow builds a PayAction
		// and SetAppValue builds a SaveStorageAction. Each call builds a new action from this
		// host, the arguments, the callback and the receiver.
		switch (cmdName) {
			case "Login": action = new LoginAction(this, args, callback, receiver); break;
			case "Order": action = new OrderAction(this, args, callback, receiver); break;
			case "UserCenter": action = new OpenUserCenterAction(this, args, callback, receiver); break;
			case "ShowExit": action = new ShowExitAction(this, args, callback, receiver); break;
			case "OpenWindow": action = new PayAction(this, args, callback, receiver); break;
			case "SetAppValue": action = new SaveStorageAction(this, args, callback, receiver); break;
			case "GetAppValue": action = new GetCachedValueAction(this, args, callback, receiver); break;
			case "SetSDValue": action = new PutStorageAction(this, args, callback, receiver); break;
			case "GetSDValue": action = new GetStoredValueAction(this, args, callback, receiver); break;
			case "SetValue": action = new SaveStorageCopyAction(this, args, callback, receiver); break;
			case "CallListener": action = new InvokeListenerAction(this, args, callback, receiver); break;
			case "Log": action = new NoopAction(this, args, callback, receiver); break;
			case "Remove": action = new DetachWebViewAction(this, args, callback, receiver); break;
			case "Back": action = new NavigateBackAction(this, args, callback, receiver); break;
			case "Refresh": action = new WebRefreshAction(this, args, callback, receiver); break;
			case "Exit": action = new ExitAction(this, args, callback, receiver); break;
			case "RemoveStorage": action = new RemoveStorageAction(this, args, callback, receiver); break;
			case "ClearStorage": action = new ClearStorageAction(this, args, callback, receiver); break;
			case "Web": action = new WebAction(this, args, callback, receiver); break;
			case "Alipay": action = new AlipayAction(this, args, callback, receiver); break;
			case "UnionPay": action = new UnionPayAction(this, args, callback, receiver); break;
			case "WechatPay": action = new WechatPayAction(this, args, callback, receiver); break;
			default:
				// An unknown name does not throw: the callback gets the text 未知命令 plus the name,
				// for example 未知命令 Foo, and no action runs.
				callback.onFailure("未知命令 " + cmdName);
				return;
		}
		action.executeSafely();
	}

	@Override
	public Context getContext() {
		return activity;
	}

	@Override
	public void registerListener(String type, SDKListener listener) {
		listeners.put(type, listener);
	}

	@Override
	public SDKListener findListener(String type) {
		return listeners.get(type);
	}

	@Override
	public void setItem(String name, String value) {
		// This only stages the value, and getItem returns the old value until commit runs.
		sdEditor.putString(name, value);
	}

	@Override
	public String getItem(String name) {
		// Null when the name was never committed.
		return sdStore.getString(name, null);
	}

	@Override
	public void commit() {
		sdEditor.commit();
	}

	@Override
	public Map getParams() {
		// This is the same map that was passed to init, not a copy, so later changes to it show
		// here and in getServerUrl.
		return params;
	}

	@Override
	public void saveItem(String name, String value) {
		appEditor.putString(name, value);
	}

	@Override
	public String getStoredValue(String name) {
		return appStore.getString(name, null);
	}

	@Override
	public void persist() {
		appEditor.commit();
	}

	@Override
	public RequestQueue getVolleyQueue() {
		// Made from the activity on the first call and reused for every later one.
		if (volleyQueue == null) {
			volleyQueue = Volley.newRequestQueue(activity);
		}
		return volleyQueue;
	}

	@Override
	public String getServerUrl() {
		// Null when init's params had no server_url.
		return params.get("server_url");
	}
}
