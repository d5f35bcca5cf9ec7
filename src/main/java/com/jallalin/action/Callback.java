/*
 * Invoked by SettingsListener once the settings, including Template, have been saved.
 */
package com.jallalin.action;

public interface Callback {
  
  void onReady();
}
