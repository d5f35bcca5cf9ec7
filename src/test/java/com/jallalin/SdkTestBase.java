package com.jallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.jallalin.action.webview.BrowserPage;
import com.jallalin.action.webview.HodoWebView;
import com.jallalin.stub.SdkServer;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A game Activity with the SDK started against the stand-in server, as a game starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

	protected static SdkServer server;
	protected Activity activity;
	protected SdkManager sdk;
	protected final List<JSONObject> initResults = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = new SdkServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void startSdk() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = start("1001", server.getUrl());
	}

	@After
	public void closeWindow() {
		if (BrowserPage.instance != null) {
			BrowserPage.instance.onClose();
		}
	}

	protected SdkManager start(String appid, String serverUrl) {
		Map<String, String> params = new HashMap<>();
		params.put("appid", appid);
		params.put("channel_id", "c1");
		params.put("server_url", serverUrl);
		return SdkManager.init(activity, params, initResults::add);
	}

	/** Runs the main looper, time going on, until the condition holds. */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(5);
		}
	}

	protected static HodoWebView page() {
		return BrowserPage.instance.getVisiblePage().getWebView();
	}

	protected static String lastUrl(HodoWebView view) {
		return shadowOf(view).getLastLoadedUrl();
	}

	/** The JSON text of the page's last answer, javascript:_callback("cb",JSON). */
	protected static String answerText(HodoWebView view) {
		String url = lastUrl(view);
		return url.substring(url.indexOf(',') + 1, url.length() - 1);
	}

	/** Waits until the page on top has loaded its file, then finishes it as the web view does. */
	protected static HodoWebView openedPage(String file) throws InterruptedException {
		waitFor(() -> BrowserPage.instance != null && BrowserPage.instance.getVisiblePage() != null
				&& String.valueOf(lastUrl(page())).endsWith(file));
		HodoWebView view = page();
		view.getWebViewClient().onPageFinished(view, lastUrl(view));
		return view;
	}

	/** What the page's script does for window._SDK(action, params, callback): a hodo:// URL. */
	protected static void call(HodoWebView view, String action, String... params) throws Exception {
		String query = URLEncoder.encode(new JSONArray(Arrays.asList(params)).toString(), "UTF-8").replace("+", "%20");
		view.getWebViewClient().shouldOverrideUrlLoading(view, "hodo://" + action + "?" + query + "#cb");
	}

	/** Presses a button of the dialog on top, checking its text where one is given, and sees it close. */
	protected static void click(int which, String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (text != null) {
			assertEquals(text, dialog.getButton(which).getText().toString());
		}
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
