/*
 * Starts a WeChat payment from the "tn" parameter, which must hold a JSON object with appid,
 * mch_id, prepay_id, package, nonce_str, timeStamp and sign; a missing key throws JSONException.
 * If the app is installed, those values fill a PayReq that is sent through wxApi. Otherwise a
 * toast asks the user to install it. The latest action and app id are kept in static fields.
 */
package com.jallalin.action;

import android.widget.Toast;

import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;
import com.jallalin.util.ContextHolder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import lombok.SneakyThrows;

public final class WechatPayAction extends BaseAction
{
    public static WechatPayAction instance = null;

    static String appId = null;

   /**
    * Created with a null app id when the action is built. execute registers the parsed app id on
    * it before sendReq.
    */
   final IWXAPI wxApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), null);

    private IWXAPI appWxApi;

    StringBuffer resultBuffer;
    String tradeNo;
    PayReq payReq;

    public WechatPayAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra)
    {
        super(host, paramValues, callback, extra);
        instance = this;
    }

    @Override
    public final String[] getParamNames()
    {
        return new String[] { "tn" };
    }

    @Override
    @SneakyThrows
    public final void execute() {
        tradeNo = getParamMap().get("tn");
        JSONObject payInfo = new JSONObject(tradeNo);
        // This second API object, created with the parsed app id, serves only the install check.
        this.appWxApi = WXAPIFactory.createWXAPI(ContextHolder.getContext(), payInfo.getString("appid"));

        if (this.appWxApi.isWXAppInstalled())
        {
            this.payReq = new PayReq();
            this.resultBuffer = new StringBuffer();
            appId = payInfo.getString("appid");
            this.wxApi.registerApp(payInfo.getString("appid"));
            this.payReq.appId = payInfo.getString("appid");
            this.payReq.partnerId = payInfo.getString("mch_id");
            this.payReq.prepayId = payInfo.getString("prepay_id");
            this.payReq.packageValue = payInfo.getString("package");
            this.payReq.nonceStr = payInfo.getString("nonce_str");
            this.payReq.timeStamp = payInfo.getString("timeStamp");
            this.payReq.sign = payInfo.getString("sign");
            this.wxApi.registerApp(appId);
            this.wxApi.sendReq(this.payReq);
        }
        else
        {
            Toast.makeText(ContextHolder.getContext(), "请安装微信再进行支付", Toast.LENGTH_SHORT).show();
        }
    }
}
