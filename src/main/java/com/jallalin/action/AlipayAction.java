package com.jallalin.action;

import android.os.Handler;

import com.jallalin.action.crypto.RsaSigner;
import com.jallalin.base.ResultCallback;
import com.jallalin.base.SdkHost;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class AlipayAction extends com.jallalin.base.BaseAction {

    Handler handler = new AlipayResultHandler(this);

    public AlipayAction(SdkHost $host, String[] $paramNames, ResultCallback $callback, Object $extra) {
        super($host, $paramNames, $callback, $extra);
    }

    @Override
    public final String[] getParamNames() {
        return new String[] { "subject", "body", "total_fee", "partner", "seller", "out_trade_no", "notify_url" };
    }

    @Override
    public final void execute() {
        String subject = (String)getParamMap().get("subject");
        String body = (String)getParamMap().get("body");
        String total_fee = (String)getParamMap().get("total_fee");
        String partner = (String)getParamMap().get("partner");
        String seller = (String)getParamMap().get("seller");
        String out_trade_no = (String)getParamMap().get("out_trade_no");
        String notify_url = (String)getParamMap().get("notify_url");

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

        String privateKey = "YOUR_RSA_PRIVATE_KEY";

        // RSA 签名
        String sign = RsaSigner.sign(orderInfo, privateKey);

        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        orderInfo += "&sign=\"" + sign + "\"&sign_type=\"RSA\"";

        Runnable payRunnable = new AlipayPayTask(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public final void executeSafely() {
        try {
            execute();
        } catch (Exception error) {
            error.printStackTrace();
            getCallback().onFailure(error.getMessage());
        }
    }
}
