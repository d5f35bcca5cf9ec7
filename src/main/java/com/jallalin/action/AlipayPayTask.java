/*
 * Runnable run on a worker thread that builds a PayTask from the host's context, which must be an
 * Activity for the cast to succeed. It calls pay with the signed order string and posts the result
 * string to the owner's handler as message what=1.
 */
package com.jallalin.action;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayTask implements Runnable
{
    final AlipayAction owner;
    final String orderInfo;

    AlipayPayTask(AlipayAction owner, String orderInfo)
    {
        this.owner = owner;
        this.orderInfo = orderInfo;
    }

    @Override
    public final void run()
    {
        PayTask alipay = new PayTask((Activity)owner.getHost().getContext());
        //调用支付接口，获取支付结果
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        owner.handler.sendMessage(msg);
    }
}
