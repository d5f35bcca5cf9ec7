/*
 * Handles messages on the handler's Looper thread and turns them into JSON replies {status,
 * message} for the owning action's callback. For what=1, AlipayPayResult parses the raw pay
 * result, and its resultStatus selects one of three messages. what=2 reports a check result with
 * status -1, and other codes are ignored. Every branch, failure included, reports through
 * onSuccess, so callers must read the status field to tell outcomes apart.
 */
package com.jallalin.action;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.jallalin.action.crypto.AlipayPayResult;

import org.json.JSONException;
import org.json.JSONObject;

final class AlipayResultHandler extends Handler
{
    final AlipayAction owner;

    AlipayResultHandler(AlipayAction owner)
    {
        this.owner = owner;
    }

    public final void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                AlipayPayResult payResult = new AlipayPayResult((String)msg.obj);
                String strRet = payResult.resultStatus;
                // 9000 gives the success message and 8000 the pending-confirmation message. Any
                // other status, including null, falls through to the failure block, so 6001, for
                // example, reaches the last block.
                if (TextUtils.equals(strRet, "9000"))
                {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", strRet);
                        result.put("message", "支付成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    owner.getCallback().onSuccess(result);
                    break;
                }
                if (TextUtils.equals(strRet, "8000"))
                {
                    JSONObject result = new JSONObject();
                    try {
                        result.put("status", strRet);
                        result.put("message", "支付结果确认中");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    owner.getCallback().onSuccess(result);
                    break;
                }
                JSONObject result = new JSONObject();
                try {
                    result.put("status", strRet);
                    result.put("message", "支付失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                owner.getCallback().onSuccess(result);
                break;
            case 2:
                JSONObject json = new JSONObject();
                try {
                    json.put("status", "-1");
                    json.put("message", "检查结果为：" + msg.obj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                owner.getCallback().onSuccess(json);
                break;
            default:
                break;
        }
    }
}
