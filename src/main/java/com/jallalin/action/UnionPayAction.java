/*
 * Starts a payment for the "tn" parameter via UPPayAssistEx.startPay on the ContextHolder
 * activity. If startPay returns 2 or -1, a dialog offers to install the payment plugin. The
 * install handler sits on the negative button and the dismiss handler on the positive one. The
 * result arrives later through handleResult, reached via the static instance field.
 */
package com.jallalin.action;

import android.app.Activity;
import android.app.AlertDialog;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.util.ContextHolder;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnionPayAction extends BaseAction
{
    public static UnionPayAction instance = null;

    public UnionPayAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
        // Each new action replaces instance, so only the latest payment receives results passed to
        // handleResult.
        instance = this;
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[] { "tn" };
    }

    @Override
    public final void execute()
    {
        int payRet = UPPayAssistEx.startPay((Activity) ContextHolder.getContext(), null, null, getParamMap().get("tn"), "00");
        if ((payRet == 2) || (payRet == -1))
        {
            AlertDialog.Builder localBuilder = new AlertDialog.Builder(ContextHolder.getContext());
            localBuilder.setTitle("提示");
            localBuilder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            localBuilder.setNegativeButton("确定", new InstallPluginListener(this));
            localBuilder.setPositiveButton("取消", new DismissDialogListener(this));
            localBuilder.create().show();
        }
    }

    public final void handleResult(String result)
    {
        // The result text must parse as a JSON object. If it does not, the exception is only
        // logged and the callback is not told.
        if (this.getCallback() != null)
        {
            try {
                this.getCallback().onSuccess(new JSONObject(result));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
