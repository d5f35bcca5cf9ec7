/*
 * Checks that each payment command sent from the order page reaches PayTask, UPPayAssistEx or
 * WXAPIFactory, and that the outcome reaches the page. Those classes' static setters fix their
 * answers, and their getters expose what they received. Each test starts with the order page open.
 * Each test ends by restoring the unpaid, unstarted and not-installed answers so that state does
 * not carry into the next test.
 */
package com.jallalin.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.jallalin.SdkTestBase;
import com.jallalin.action.uppay.UPPayActivity;
import com.jallalin.action.webview.HodoWebView;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentTest extends SdkTestBase {

	/** The public half of AlipayAction's stand-in merchant key. */
	static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoEPTxfPhHazsN/wuOTB/Mkw2nyaOygPSQSnyfO9yCKKPcXVz73vzTNgfJrA2/ZlRUkr2Qy0V22kDFxEgBMKObeIS2kLnyftIXma8yVK1ZPloLd2obVN1yc/we0uPv339mSJXdM0o3gQcQMOfRPgmx8AQ5cVkEzGoRl6RtXk8zt9Y/MpUPoz8+I+9r5lvFmVPhnbnu367Xg3Vb2KEDsRKX4Zml0LwVsH/5OuNnIEkpihu88A9ffZXnnhfAzG+h5sRC4gk8AvMhZXedvyGmFugAB5hymyOOI2z7TpNtW9eNhNFBj/Izp8tk1KUzwaTCXc1WOfp6bLqdjaKYjBv7m8QcQIDAQAB";

	/**
	 * Web view of the order page that is opened before each test; every call goes through it.
	 */
	HodoWebView view;

	@Before
	public void openTheOrderPage() throws Exception {
		// The order listener ignores results; these tests read the answers from the page instead.
		sdk.order("{}", result -> { });
		view = openedPage("/default/order.html");
	}

	@After
	public void unpaidAgain() {
		PayTask.setAnswer(PayTask.UNPAID);
		UPPayAssistEx.setStartPayResult(-1);
		WXAPIFactory.setInstalled(false);
	}

	/** Waits for the page's next answer and gives it. */
	JSONObject answer() throws Exception {
		waitFor(() -> lastUrl(view).startsWith("javascript:_callback(\"cb\","));
		JSONObject answer = new JSONObject(answerText(view));
		// Loading about:blank replaces the last url, so the next answer() waits for a fresh
		// callback rather than matching this one again.
		view.loadUrl("about:blank");
		return answer;
	}

	@Test
	public void alipaySignsTheOrderAndTheUnpaidAnswerReachesThePage() throws Exception {
		// The arguments are, in order, subject, body, total fee, partner, seller, trade number and
		// notify url, as the expected order string below shows.
		call(view, "Alipay", "月卡", "30天", "30.00", "2088", "shop@example.com", "T1", "http://notify");
		JSONObject answer = answer();
		// PayTask starts each test unpaid, which comes back as status 6001.
		assertEquals("6001", answer.getString("status"));
		assertEquals("支付失败", answer.getString("message"));

		String order = PayTask.getLastOrderInfo();
		assertTrue(order, order.startsWith("partner=\"2088\"&seller_id=\"shop@example.com\"&out_trade_no=\"T1\""
				+ "&subject=\"月卡\"&body=\"30天\"&total_fee=\"30.00\"&notify_url=\"http://notify\""));
		// The signature is the URL-encoded value between &sign=" and "&sign_type="RSA"; the 7
		// skips the length of &sign=".
		int at = order.indexOf("&sign=\"");
		String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf("\"&sign_type=\"RSA\"")), "UTF-8");
		Signature verifier = Signature.getInstance("SHA1withRSA");
		verifier.initVerify(KeyFactory.getInstance("RSA")
				.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
		// Only the text before &sign is signed, so the verifier gets exactly that prefix as UTF-8
		// bytes.
		verifier.update(order.substring(0, at).getBytes(StandardCharsets.UTF_8));
		// Verifying with PUBLIC_KEY shows the order was signed with SHA1withRSA by the matching
		// private key.
		assertTrue(verifier.verify(Base64.getDecoder().decode(sign)));
	}

	@Test
	public void alipaysPaidAndPendingAnswers() throws Exception {
		String[][] outcomes = { { "9000", "支付成功" }, { "8000", "支付结果确认中" } };
		for (String[] outcome : outcomes) {
			// The answer follows the resultStatus={..};memo={..};result={..} form, and only the
			// status code differs between the rounds.
			PayTask.setAnswer("resultStatus={" + outcome[0] + "};memo={};result={success=\"true\"}");
			call(view, "Alipay", "月卡", "30天", "30.00", "2088", "shop@example.com", "T1", "http://notify");
			JSONObject answer = answer();
			assertEquals(outcome[0], answer.getString("status"));
			assertEquals(outcome[1], answer.getString("message"));
		}
	}

	@Test
	public void unionPayWithoutItsPluginOffersToInstallIt() throws Exception {
		call(view, "UnionPay", "tn1");
		// In this dialog the negative button carries 确定 and asks for the install, while the
		// positive one carries 取消 and asks for nothing, as the unchanged count shows.
		click(DialogInterface.BUTTON_NEGATIVE, "确定");
		assertEquals(1, UPPayAssistEx.getInstallRequests());
		call(view, "UnionPay", "tn1");
		click(DialogInterface.BUTTON_POSITIVE, "取消");
		assertEquals(1, UPPayAssistEx.getInstallRequests());
	}

	@Test
	public void upPayActivityOffersTheInstallAndTurnsThePluginsResultsIntoStatuses() throws Exception {
		int installs = UPPayAssistEx.getInstallRequests();
		// With startPay answering -1, the activity shows the install dialog itself and is
		// finishing once the dialog is answered.
		UPPayActivity start = Robolectric.buildActivity(UPPayActivity.class, new Intent().putExtra("tn", "tn1")).setup().get();
		click(DialogInterface.BUTTON_NEGATIVE, "确定");
		assertEquals(installs + 1, UPPayAssistEx.getInstallRequests());
		assertTrue(start.isFinishing());

		UPPayAssistEx.setStartPayResult(0);
		call(view, "UnionPay", "tn1");
		// Each pay_result text maps to a page status: success to 9000, fail to 2000, cancel to
		// 1000.
		String[][] results = { { "success", "9000" }, { "fail", "2000" }, { "cancel", "1000" } };
		for (String[] result : results) {
			UPPayActivity activity = Robolectric.buildActivity(UPPayActivity.class, new Intent().putExtra("tn", "tn1"))
					.setup().get();
			// Request code 10 and result code 0 stay the same each round, so only the pay_result
			// extra varies.
			activity.onActivityResult(10, 0, new Intent().putExtra("pay_result", result[0]));
			assertEquals(result[1], answer().getString("status"));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void wechatPayNeedsWechatAndSendsTheOrdersValues() throws Exception {
		String tn = "{\"appid\":\"wx1\",\"mch_id\":\"m1\",\"prepay_id\":\"p1\",\"package\":\"Sign=WXPay\","
				+ "\"nonce_str\":\"n1\",\"timeStamp\":\"123\",\"sign\":\"s1\"}";
		call(view, "WechatPay", tn);
		// Without WeChat installed, a toast asks the player to install it.
		assertEquals("请安装微信再进行支付", ShadowToast.getTextOfLatestToast());

		WXAPIFactory.setInstalled(true);
		call(view, "WechatPay", tn);
		PayReq req = WXAPIFactory.getLastRequest();
		// The JSON fields map to PayReq as follows: appid to appId, mch_id to partnerId, prepay_id
		// to prepayId and package to packageValue; nonce_str, timeStamp and sign map to the
		// matching fields.
		assertEquals("wx1 m1 p1 Sign=WXPay n1 123 s1", String.join(" ", req.appId, req.partnerId, req.prepayId,
				req.packageValue, req.nonceStr, req.timeStamp, req.sign));

		// Text that is not JSON makes the page show a script alert instead of an answer.
		call(view, "WechatPay", "not json");
		assertTrue(lastUrl(view).startsWith("javascript:alert(\""));
	}
}
