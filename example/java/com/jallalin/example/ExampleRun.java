package com.jallalin.example;

import android.content.Intent;

import com.jallalin.SdkTestBase;
import com.jallalin.action.webview.HodoWebView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Runs the example game against the stand-in server. Robolectric's web view runs no script, so where
 * a page's script would call the bridge, this loads the hodo:// URL that the script builds through
 * the page's web view client, as the real web view does.
 */
public class ExampleRun extends SdkTestBase {

	@Test
	public void playTheGame() throws Exception {
		GameActivity game = Robolectric.buildActivity(GameActivity.class,
				new Intent().putExtra("server_url", server.getUrl())).setup().get();

		System.out.println("-- the player taps 登录");
		game.login.performClick();
		HodoWebView page = openedPage("/default/login.html");
		System.out.println("-- login.html: _Listener('Login', '{\"uid\":\"7\"}'), then 返回");
		call(page, "CallListener", "Login", "{\"uid\":\"7\"}");
		call(page, "Back");

		System.out.println("-- the player taps 购买月卡");
		game.order.performClick();
		page = openedPage("/default/order.html");
		System.out.println("-- order.html: 支付宝 (the stand-in answers unpaid), then _Listener('Order', result)");
		call(page, "Alipay", "月卡", "30天", "30.00", "2088", "shop@example.com", "T1", "");
		HodoWebView orderPage = page;
		waitFor(() -> lastUrl(orderPage).startsWith("javascript:_callback("));
		String answer = answerText(page);
		System.out.println("page got: " + answer);
		call(page, "CallListener", "Order", answer);
		call(page, "Back");

		System.out.println("-- the player taps 用户中心");
		game.userCenter.performClick();
		page = openedPage("/default/user_center.html");
		System.out.println("-- user_center.html: 退出");
		call(page, "Exit");

		System.out.println("-- the player taps 退出");
		game.exit.performClick();
		System.out.println("-- the game's screen shows:\n" + game.answers.getText());
	}
}
