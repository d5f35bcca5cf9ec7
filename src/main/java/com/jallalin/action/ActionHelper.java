/*
 * Keeps an Activity in a static field through init and builds a success reply for an SDKListener.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.SDKListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHelper {
  
  private static ActionHelper instance = null;
  static Activity activity;
  
  private ActionHelper(Activity activity) {
    ActionHelper.activity = activity;
  }
  
  /**
   * Each call builds a new instance and replaces both static fields.
   */
  public static ActionHelper init(Activity activity) {
    instance = new ActionHelper(activity);
    return instance;
  }
  
  /**
   * The listener receives an object whose message is success; a null listener throws
   * NullPointerException.
   */
  public static void notifySuccess(SDKListener listener) {
    JSONObject params = new JSONObject();
    
    try {
      params.put("message", "success");
      
    } catch (JSONException e) {
      e.printStackTrace();
    }
    
    listener.onComplete(params);
  }
}
