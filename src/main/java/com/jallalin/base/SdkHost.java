/*
 * Services an action gets from its host: a Context, listeners looked up by type name, and two
 * key-value stores with their own flush calls (setItem/getItem/commit and
 * saveItem/getStoredValue/persist). It also provides a params map, a Volley queue, command
 * dispatch and the server URL.
 */
package com.jallalin.base;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.jallalin.SDKListener;

import java.util.Map;

public interface SdkHost {

    Context getContext();

    void registerListener(String type , SDKListener listener);
    SDKListener findListener(String type);

    void setItem(String name, String value);
    String getItem(String name);
    void commit();

    Map getParams();

    void saveItem(String name, String value);
    String getStoredValue(String name);
    void persist();

    RequestQueue getVolleyQueue();

    void dispatch(Object receiver, String cmdName,String[] args, ResultCallback callback);
    String getServerUrl();
}
