/*
 * Starts a UnionPay payment for the transaction number passed in the "tn" intent extra and offers
 * to install the plugin when the start fails. The payment outcome comes back through
 * onActivityResult. It becomes a JSON object with a status and a message, which goes to
 * UnionPayAction.instance.handleResult before the activity finishes.
 */
package com.jallalin.action.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.jallalin.action.UnionPayAction;
import com.unionpay.UPPayAssistEx;

import org.json.JSONException;
import org.json.JSONObject;

public class UPPayActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Return codes 2 and -1 lead to the install prompt; any other code leaves the screen open
		// until onActivityResult.
		int payRet = UPPayAssistEx.startPay(this, null, null, getIntent()
				.getStringExtra("tn"), "00");
		// 提醒用户先安装
		if (payRet == 2
				|| payRet == -1) {
			// 安装
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("完成购买需要安装银联支付控件，是否安装？");

			// The negative button, labelled 确定, starts the install; the positive one, labelled 取消,
			// only closes the screen.
			builder.setNegativeButton("确定", new InstallClickListener(this));
			builder.setPositiveButton("取消", new CancelClickListener(this));
			
			builder.create().show();

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Without a result intent nothing is reported and the activity is not finished.
		if (data == null) {
			return;
		}
		/**
		 *  支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
		 */
		JSONObject jsonObject = new JSONObject();
		String str = data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase("success")) {
			try {
				jsonObject.put("status", "9000");
				jsonObject.put("message", "支付成功");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (str.equalsIgnoreCase("fail")) {
			// 支付失败！
			try {
				jsonObject.put("status", "2000");
				jsonObject.put("message", "支付失败");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (str.equalsIgnoreCase("cancel")) {
			// 用户取消了支付
			try {
				jsonObject.put("status", "1000");
				jsonObject.put("message", "支付取消");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// A result string other than success, fail or cancel sends an empty object, {}.
		UnionPayAction.instance.handleResult(jsonObject.toString());
		this.finish();
	}

}
