/*
 * Constructs an ExitDialog on the ContextHolder context and immediately replies {message: exit,
 * bounced: true}, without waiting for the user to act on the dialog. The reply is sent inside the
 * try, so it is skipped if building the JSON fails.
 */
package com.jallalin.action;

import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.util.ContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShowExitAction extends LoginAction
{
    public ShowExitAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[0];
    }

    @Override
    public final void execute()
    {
        new ExitDialog(ContextHolder.getContext());
        JSONObject object = new JSONObject();
        try {
            object.put("message", "exit");
            object.put("bounced", "true");
            getCallback().onSuccess(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
