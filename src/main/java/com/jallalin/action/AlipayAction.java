/*
 * Builds a quoted name="value" order string from seven caller parameters plus fixed service
 * fields, signs it with RsaSigner, URL-encodes the signature and appends it with sign_type, then
 * hands the finished string to an AlipayPayTask on a new thread. That task calls the payment SDK
 * and posts the raw result to the handler field, an AlipayResultHandler. The handler turns the
 * status code into a JSON reply for the callback. The order in getParamNames fixes which
 * positional value lands under which key in getParamMap.
 */
package com.jallalin.action;

import android.os.Handler;

import com.jallalin.action.crypto.RsaSigner;
import com.jallalin.base.BaseAction;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AlipayAction extends BaseAction {

    /**
     * The Handler is created during construction with no explicit Looper, so it binds to the
     * constructing thread's Looper. That thread must have one, and replies from AlipayPayTask are
     * handled there.
     */
    Handler handler = new AlipayResultHandler(this);

    public AlipayAction(SdkHost host, String[] paramValues, ResultCallback callback, Object extra) {
        super(host, paramValues, callback, extra);
    }

    @Override
    public final String[] getParamNames() {
        // BaseAction.getParamMap pairs these names with paramValues by index, so callers must send
        // exactly seven values in this order or the map build throws.
        return new String[] { "subject", "body", "total_fee", "partner", "seller", "out_trade_no", "notify_url" };
    }

    @Override
    public final void execute() {
        String subject = getParamMap().get("subject");
        String body = getParamMap().get("body");
        String total_fee = getParamMap().get("total_fee");
        String partner = getParamMap().get("partner");
        String seller = getParamMap().get("seller");
        String out_trade_no = getParamMap().get("out_trade_no");
        String notify_url = getParamMap().get("notify_url");

        // Values are inserted as given, without escaping, and a missing parameter appears as the
        // text null.
        String orderInfo = "partner=" + "\"" + partner + "\"";

        //商户ID
        orderInfo += "&seller_id=" + "\"" + seller + "\"";

        //商户网站唯一订单号
        orderInfo += "&out_trade_no=" + "\"" + out_trade_no + "\"";

        // 商品名称
        orderInfo += "&subject=" + "\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=" + "\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=" + "\"" + total_fee + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=" + "\"" + notify_url + "\"";

        // 接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 未付款交易的超时时间
        String payId = "30m";
        orderInfo += "&it_b_pay=\"" + payId + "\"";

        orderInfo += "&return_url=\"m.alipay.com\"";

        String privateKey = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCgQ9PF8+EdrOw3/C45MH8yTDafJo7KA1TMBfW430EFal5caEEkh/NQ4Z0lwPh0kQYELwPGOZIjfLEVQAFTls8s4jHdUjqG+1kyLvyIJgSt+Zac9vshH4KBn/L4P6+/fh8CGkj7pEyzEPpHh66Y+RaUlCBjkCOFRznRIaP8uDoN80z3grH+qOz9q08eoR5ZIM+Migd8sequWyCnOqJJpFabxzlHIuGZsd/j340ycAFqSE0vmG606oypiT5SJp3OdxVRwLKeT7fWax41/GvSX8INVeIRoH24zuJnLs74j475D0JRC8oLys2JIuNACrRPpoYM4+ikndb9SlntRN/uzbOwTgMQLLQWbqBJOgkImKYD5VjeV+MVzt6bocLl5A+p7Voi5zSjTV9gUiPrKoaxYWkN2FJ5/t1mo3H1Fo49KENti+eV2xBjy0WxZNm5MVqQk3f+CIGFjfWYNaxWWrxSt3Ld1woEMLdfFp26A5XP9HbVkA05QMZmuD/opwJ21MrBpHnn9lkdtrV3/uTXFdW6iqw0muHAkKmO34H5zxDferpXcGRNWew3rlzh0AXthMMW01H6S2VrrleyruI7sn2LVT5QV7yZJakzLTaGrid6vjuB7h8IftAiKKTQvxZ58nOeCTytCTXHR71TKyOXwQZqQmGB2Qk3jsEv9aujAzPb3Nd0fG8mQjl4/vNY9WHCfFDT4MId/F6jcxbll4isr07UKY5I2L2Ig0DsNVSjWmKn7L9Xm6dTXMIqajFSMllgkYMIVvC0EWIu8tErGSlXILTPQk5NQ9snpUBybA++kkkqSjoYAHZc2X8Niv/6pLdAd7YC2AFj6MqSDJQCnLcHKMsfCBaWB+9xKbuOTDnJSPU/nKSFbQB/2ajL88znPW7YF6KdVFfON/8xk4Quma9s+3hnifklInbIz0J0/zsuBeG/66rqbK8Ez2eDoYGeaoJS74WcCtuhezYi19V6XqaJkkOg4hPTEERMuPxs41NisH8G7eeH3inTC9r2wQK3VtglYmh4vxL130mJ+WYXf1tGLKOxiy/+nFXJfKmempnnPh8PfUeRW/qMYvlm0K6RVLSV04gIOCs/7nmARe2cclFB6CMwK7Ws8wJnlAcK+3ePIbjKongpdiSnBfu18kCLLLUY+eet+I0drWIfF8p2yC27i5KKGXIS4b67BlRHwISOHX3F84l+dY/C613dGlmcvEmdN3DSRM18v7WpXiFQi8JHwngXzxV1T9A4GMJfWDK8Oioqg3dmmWMqFS8zyITT3LF3IocDlU8xKMzI4rd2EL8NoTXPDi1HxzxYWDH9Bd3RdpsCy7CKBRzcJNdK/rrY+2F4NYRX8YKhjl5PCoqmrXfvjivtuPaBhHdNw6Wt3PzvI0ipGw7RGXO5rKYD3IKIuFPXvtemqvv3fpeX4ogyiDbHtkMP5xsEXBUE4Oy9qzc+HFCqJ27cNnzhge+N90qCUViZ89qw18U/wDezc3wP0LbxmfTeAnBCtFCzQAKMlkAPJ9WkS6a5+8slgg42Tug1C4/KJJPx46A64Mdap/Zs7VvvoVcjsG/SvY19iacn2qLK6tR=";

        // RSA 签名
        String sign = RsaSigner.sign(orderInfo, privateKey);

        try {
            // If encoding failed, the catch only logs and the unencoded signature is used below.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // sign and sign_type are appended only after signing, so the signature covers just the
        // fields before them.
        orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        Runnable payRunnable = new AlipayPayTask(this, orderInfo);
        // The pay call runs off the calling thread, and its result returns through the handler
        // rather than from execute.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public final void executeSafely() {
        // Same pattern as BaseAction.executeSafely: an exception from reading parameters or
        // signing is logged and its message goes to onFailure. Failures inside the pay thread are
        // not caught here.
        try {
            execute();
        } catch (Exception error) {
            error.printStackTrace();
            getCallback().onFailure(error.getMessage());
        }
    }
}
