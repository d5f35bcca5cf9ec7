/*
 * Drives the public SdkManager calls against the test server set up by SdkTestBase: login, order,
 * user center, exit and dispatch. Each test checks what reaches the game's listener, what gets
 * stored and which page opens. Listener answers collect in results in arrival order, so index 0 is
 * a test's first answer. Page tests wait in openedPage for the expected template file, then act as
 * the page script through call.
 */
package com.jallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.jallalin.action.webview.BrowserPage;
import com.jallalin.action.webview.HodoWebView;
import com.jallalin.action.webview.PageInfo;
import com.jallalin.util.LoadingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SdkManagerTest extends SdkTestBase {

	/**
	 * Each answer handed to a listener under test, in arrival order.
	 */
	final List<JSONObject> results = new ArrayList<>();

	@Test
	public void initAnswersSuccess() {
		// init runs in startSdk before each test, so its first answer is already recorded here.
		assertEquals("{\"message\":\"success\"}", initResults.get(0).toString());
	}

	@Test
	public void loginLoadsTheSettingsOpensTheLoginPageAndHandsOnItsResult() throws Exception {
		sdk.login(results::add);
		Dialog loading = ShadowDialog.getLatestDialog();
		// The loading dialog must show while the settings are fetched, and it must be closed once
		// the login page has opened.
		assertTrue(loading instanceof LoadingDialog && loading.isShowing());
		HodoWebView view = openedPage("/default/login.html");
		assertFalse(loading.isShowing());
		assertEquals("演示游戏", sdk.getStoredValue("AppName"));
		assertEquals("default", sdk.getStoredValue("Template"));
		assertEquals("{\"pay\":[\"Alipay\",\"UnionPay\",\"WechatPay\"]}", sdk.getStoredValue("Setting"));
		// The update time is stored as a positive number; the stored-template test detects a
		// refresh by it moving away from 0.
		assertTrue(Long.parseLong(sdk.getStoredValue("SettingUpdate")) > 0);

		call(view, "CallListener", "Login", "{\"uid\":\"7\"}");
		assertEquals("7", results.get(0).getString("uid"));
		assertEquals("success", results.get(0).getString("message"));
		// An empty result string still reaches the listener, as an empty JSON object.
		call(view, "CallListener", "Login", "");
		assertEquals("{}", results.get(1).toString());
	}

	@Test
	public void loginWithAStoredTemplateOpensAtOnceAndStillRefreshesTheSettings() throws Exception {
		// With a template and an old update time persisted, login opens the Login page without
		// waiting and fetches the settings behind it.
		sdk.saveItem("Template", "default");
		sdk.saveItem("SettingUpdate", "0");
		sdk.persist();
		sdk.login(results::add);
		PageInfo page = BrowserPage.instance.getVisiblePage();
		assertEquals("Login", page.getTag());
		// A change in SettingUpdate shows that the background refresh finished; the visible page
		// must be the same object, so the refresh does not reopen it.
		waitFor(() -> !"0".equals(sdk.getStoredValue("SettingUpdate")));
		assertSame(page, BrowserPage.instance.getVisiblePage());
		assertEquals("演示游戏", sdk.getStoredValue("AppName"));
	}

	@Test
	public void loginForAnUnknownGameStoresAndOpensNothing() throws Exception {
		// The test server does not know appid 9999, so nothing is stored and no window exists.
		sdk = start("9999", server.getUrl());
		sdk.login(results::add);
		Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(() -> !loading.isShowing());
		assertNull(sdk.getStoredValue("Template"));
		assertNull(sdk.getStoredValue("AppName"));
		assertNull(BrowserPage.instance);
	}

	@Test
	public void loginAsksWithTheGamesIdsAndSurvivesAServerThatDoesNotAnswer() throws Exception {
		// Port 0 lets the system pick a free loopback port; the socket accepts one connection and
		// never answers it.
		try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			CompletableFuture<String> request = CompletableFuture.supplyAsync(() -> {
				try (Socket socket = silent.accept()) {
					// Only the request line is read, which carries the method, path and query.
					return new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine();
				} catch (Exception e) {
					return e.toString();
				}
			});
			sdk = start("1001", "http://" + silent.getInetAddress().getHostAddress() + ":" + silent.getLocalPort() + "/");
			sdk.login(results::add);
			Dialog loading = ShadowDialog.getLatestDialog();
			// The loading dialog closing shows that login gave up on the silent server instead of
			// hanging.
			waitFor(() -> !loading.isShowing());
			String line = request.get();
			// The settings request carries appid 1001 as game_id and channel_id c1 as package_id.
			assertTrue(line, line.startsWith("GET /game/setting?") && line.contains("game_id=1001")
					&& line.contains("package_id=c1"));
		}
		assertNull(sdk.getStoredValue("Template"));
		assertNull(BrowserPage.instance);
	}

	@Test
	public void orderOpensTheOrderPageWithItsParamsAndHandsOnNonEmptyResults() throws Exception {
		sdk.order("{\"subject\":\"月卡\",\"total_fee\":\"30\"}", results::add);
		HodoWebView view = openedPage("/default/order.html");
		String init = lastUrl(view);
		// The page gets its parameters as a script assigning JSON to window._SDK_INIT_PARAMS;
		// cutting the prefix and one trailing character leaves that JSON.
		String prefix = "javascript:window._SDK_INIT_PARAMS=";
		assertTrue(init, init.startsWith(prefix));
		JSONObject params = new JSONObject(init.substring(prefix.length(), init.length() - 1));
		assertEquals("月卡", params.getString("subject"));
		// appid is merged into the order's own fields.
		assertEquals("1001", params.getString("appid"));

		// An empty result object is not handed on, so results stays empty until a non-empty one
		// arrives.
		call(view, "CallListener", "Order", "{}");
		assertTrue(results.isEmpty());
		call(view, "CallListener", "Order", "{\"status\":\"9000\"}");
		assertEquals("9000", results.get(0).getString("status"));
	}

	@Test
	public void userCenterOpensItsPageAnswersAtOnceThenHandsOnOrders() throws Exception {
		sdk.userCenter(results::add);
		HodoWebView view = openedPage("/default/user_center.html");
		// userCenter answers {} at once, before any page call.
		assertEquals("{}", results.get(0).toString());
		call(view, "CallListener", "Order", "{\"status\":\"9000\"}");
		assertEquals("9000", results.get(1).getString("status"));
	}

	@Test
	public void exitAnswersBounced() {
		sdk.exit(results::add);
		assertEquals("exit", results.get(0).optString("message"));
		// optString reads bounced as the text true.
		assertEquals("true", results.get(0).optString("bounced"));
	}

	@Test
	public void anUnknownCommandFailsAsCodeZero() {
		// A command that dispatch does not know reaches the listener as code 0 with some message
		// text.
		sdk.dispatch(null, "Nope", new String[0], new ListenerResultCallback(results::add));
		assertEquals(0, results.get(0).optInt("code", -1));
		assertNotEquals("", results.get(0).optString("msg"));
	}
}
