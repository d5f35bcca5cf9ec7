/*
 * Outcome of an action: a JSON object on success, or a message string on failure.
 */
package com.jallalin.base;

import org.json.JSONObject;

public interface ResultCallback  {

    void onSuccess(JSONObject result);
    void onFailure(String message);

}
