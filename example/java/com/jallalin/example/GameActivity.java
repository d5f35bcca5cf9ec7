/*
 * A sample game screen: it builds four buttons and a text view for answers, starts the SDK with an
 * app id, a channel and a server URL taken from the launching intent, and wires each button to one
 * SDK call. The activity is the listener for every call, so each result the SDK hands back is
 * appended as one line of text.
 */
package com.jallalin.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jallalin.SDKListener;
import com.jallalin.SdkManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** A game's part: it starts the SDK, calls it from four buttons and shows what each hands back. */
public class GameActivity extends Activity implements SDKListener {

	SdkManager sdk;
	TextView answers;
	Button login;
	Button order;
	Button userCenter;
	Button exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		login = button(root, "登录");
		order = button(root, "购买月卡");
		userCenter = button(root, "用户中心");
		exit = button(root, "退出");
		answers = new TextView(this);
		root.addView(answers);
		setContentView(root);

		Map<String, String> params = new HashMap<>();
		params.put("appid", "1001");
		params.put("channel_id", "c1");
		// Null when the launching intent carries no server_url extra, and SdkManager.getServerUrl
		// then returns null.
		params.put("server_url", getIntent().getStringExtra("server_url"));
		sdk = SdkManager.init(this, params, this);
		login.setOnClickListener(v -> sdk.login(this));
		// The whole order is one JSON string holding every field the payment flow reads, and the
		// empty notify_url and tn are still sent.
		order.setOnClickListener(v -> sdk.order("{\"subject\":\"月卡\",\"body\":\"30天\",\"total_fee\":\"30.00\","
				+ "\"partner\":\"2088\",\"seller\":\"shop@example.com\",\"out_trade_no\":\"T1\",\"notify_url\":\"\","
				+ "\"tn\":\"\"}", this));
		userCenter.setOnClickListener(v -> sdk.userCenter(this));
		exit.setOnClickListener(v -> sdk.exit(this));
	}

	private Button button(LinearLayout root, String text) {
		Button button = new Button(this);
		button.setText(text);
		root.addView(button);
		return button;
	}

	@Override
	public void onComplete(JSONObject result) {
		answers.append(result + "\n");
		System.out.println("game got: " + result);
	}
}
