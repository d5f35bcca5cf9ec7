package com.jallalin.action.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.widget.EditText;

import com.jallalin.SdkTestBase;
import com.jallalin.base.ResultCallback;
import com.jallalin.stub.SdkServer;
import com.jallalin.util.DownloadMessages;
import com.jallalin.util.HttpLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowJsResult;

public class BrowserPageTest extends SdkTestBase {

	/**
	 * Answers from listeners registered by a test, in arrival order.
	 */
	final List<JSONObject> results = new ArrayList<>();

	/** Opens a page as the SDK does ("OpenWindow" with no calling page). */
	HodoWebView open(String name, String file, String params) throws Exception {
		// A null calling page makes the new page the root; a failure answer ends the test at once.
		sdk.dispatch(null, "OpenWindow", new String[] { name, "cache://default/" + file, params }, new ResultCallback() {
			public void onSuccess(JSONObject result) {
			}

			public void onFailure(String message) {
				throw new AssertionError(message);
			}
		});
		return openedPage("/default/" + file);
	}

	String fileUrl(String file) {
		// Templates unpack under the cache directory, so default/login.html there is the file that
		// a page loads.
		return "file://" + new File(activity.getCacheDir(), "default/" + file).getPath();
	}

	static void assertAnswer(HodoWebView view, String json) {
		// call ends each URL with #cb, so cb is the callback name expected here.
		assertEquals("javascript:_callback(\"cb\"," + json + ")", lastUrl(view));
	}

	@Test
	public void openWindowShowsPagesOverTheGameEachWithItsCaller() throws Exception {
		HodoWebView shop = open("Shop", "order.html", "{\"a\":\"1\"}");
		BrowserPage window = BrowserPage.instance;
		assertTrue(window.isShowing());
		assertSame(activity, window.getActivity());
		PageInfo shopPage = window.getVisiblePage();
		assertEquals("Shop", shopPage.getTag());
		assertNull(shopPage.getParentContainer());
		assertEquals(View.VISIBLE, shopPage.getVisibility());
		// buildParams turns the JSON text given to OpenWindow into a map, here with a=1.
		assertEquals("1", shopPage.buildParams().get("a"));
		assertTrue(new File(activity.getCacheDir(), "default/order.html").isFile());
		// The close button is hidden for a root page and appears once a child is stacked on it.
		assertEquals(View.GONE, window.closeButton.getVisibility());

		// An http URL opens as given rather than from the cache, and it still records the calling
		// page as its parent.
		call(shop, "OpenWindow", "Help", "http://localhost/help", "");
		PageInfo help = window.getVisiblePage();
		assertSame(shopPage, help.getParentContainer());
		waitFor(() -> "http://localhost/help".equals(lastUrl(help.getWebView())));
		assertEquals(View.VISIBLE, window.closeButton.getVisibility());
		assertEquals(View.VISIBLE, window.backButton.getVisibility());
	}

	@Test
	public void aTemplateIsFetchedOnceThenServedFromTheCache() throws Exception {
		// A server of the test's own lets it be stopped after the first fetch.
		SdkServer own = new SdkServer(0);
		sdk = start("1001", own.getUrl());
		open("Login", "login.html", "");
		// With the server stopped, the reopened page can only come from the cached folder.
		own.stop();
		BrowserPage.instance.onClose();
		HodoWebView again = open("Login", "login.html", "");
		// The init script that is loaded after the page finished shows that the second open
		// succeeded.
		assertTrue(lastUrl(again).startsWith("javascript:window._SDK_INIT_PARAMS="));
	}

	@Test
	public void aTemplateThatTheServerLacksAnswersErrorAndIsNotKept() throws Exception {
		List<String> answers = new ArrayList<>();
		// The server has no zip for this name, so the answer is ERROR and run leaves no folder
		// behind.
		HttpLoader.load("missing", answers::add);
		waitFor(() -> !answers.isEmpty());
		assertEquals(DownloadMessages.ERROR, answers.get(0));
		assertFalse(new File(activity.getCacheDir(), "missing").exists());
	}

	@Test
	public void storedValuesOutliveTheSdkManagerAndComeBackWhole() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		// Each setter answers {}; SetAppValue and SetValue write the app store and SetSDValue the
		// SD store, as the reads below show.
		call(view, "SetAppValue", "a", "1");
		assertAnswer(view, "{}");
		call(view, "SetSDValue", "s", "2");
		call(view, "SetValue", "c", "say \"hi\" \\ 好");
		BrowserPage.instance.onClose();
		// A fresh SdkManager must read back what the previous one persisted.
		sdk = start("1001", server.getUrl());
		view = open("Login", "login.html", "");
		call(view, "GetAppValue", "a");
		assertAnswer(view, "{\"v\":\"1\"}");
		call(view, "GetSDValue", "s");
		assertAnswer(view, "{\"v\":\"2\"}");
		call(view, "GetAppValue", "c");
		// Quotes, backslashes and non-ASCII text must come back whole through storage and JSON
		// escaping.
		assertEquals("say \"hi\" \\ 好", new JSONObject(answerText(view)).getString("v"));
		call(view, "GetAppValue", "none");
		// A missing key answers an empty string rather than an error.
		assertAnswer(view, "{\"v\":\"\"}");
		call(view, "GetSDValue", "a");
		// The SD store is separate: a key set only in the app store reads empty there.
		assertAnswer(view, "{\"v\":\"\"}");
	}

	@Test
	public void aWrongArgumentCountOrUnknownCommandAlertsThePageAndNamesReachItQuoted() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		// A callback name containing a quote is passed on exactly as written inside the script's
		// double quotes.
		view.getWebViewClient().shouldOverrideUrlLoading(view, "hodo://GetAppValue?%5B%22a%22%5D#it's");
		assertEquals("javascript:_callback(\"it's\",{\"v\":\"\"})", lastUrl(view));
		call(view, "SetAppValue", "only");
		// The alert names the expected parameters, the command and the JSON of the given
		// arguments, with inner quotes escaped for the script string.
		assertEquals("javascript:alert(\"参数不对，正确参数是 name,value--SetAppValue--[\\\"only\\\"]\")", lastUrl(view));
		call(view, "Nope");
		assertTrue(lastUrl(view).startsWith("javascript:alert("));
	}

	@Test
	public void callListenerReachesTheListenerOfThatNameWhileLogAndWebDoNothing() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		sdk.registerListener("Shop", results::add);
		// CallListener hands the parsed JSON to the listener registered under that name and
		// answers {} to the page.
		call(view, "CallListener", "Shop", "{\"x\":1}");
		assertEquals(1, results.get(0).getInt("x"));
		assertAnswer(view, "{}");
		call(view, "Log", "hello");
		call(view, "Web", "name");
		// After Log and Web, the page's last url is still a {} answer.
		assertAnswer(view, "{}");
	}

	@Test
	public void backShowsTheCallerAndTheLastBackClosesTheWindow() throws Exception {
		HodoWebView shop = open("Shop", "order.html", "");
		PageInfo shopPage = BrowserPage.instance.getVisiblePage();
		call(shop, "OpenWindow", "Me", fileUrl("login.html"), "");
		HodoWebView me = page();
		// Back on a child shows its parent again and answers {} to the child page.
		call(me, "Back");
		assertSame(shopPage, BrowserPage.instance.getVisiblePage());
		assertAnswer(me, "{}");

		BrowserPage.instance.onClose();
		HodoWebView login = open("Login", "login.html", "");
		BrowserPage window = BrowserPage.instance;
		// Back on the root page closes the whole window and clears BrowserPage.instance.
		call(login, "Back");
		assertFalse(window.isShowing());
		assertNull(BrowserPage.instance);
	}

	@Test
	public void theCloseButtonRemovesTheChildPageAlsoOneReopenedAfterARemove() throws Exception {
		HodoWebView shop = open("Shop", "order.html", "");
		PageInfo shopPage = BrowserPage.instance.getVisiblePage();
		call(shop, "OpenWindow", "Me", fileUrl("login.html"), "");
		// Remove from the child returns to the parent; the wait allows this to happen after the
		// call returns.
		call(page(), "Remove");
		waitFor(() -> BrowserPage.instance.getVisiblePage() == shopPage);

		// Reopening the same name after a remove must still link the new page to its parent.
		call(shop, "OpenWindow", "Me", fileUrl("login.html"), "");
		PageInfo me = BrowserPage.instance.getVisiblePage();
		assertSame(shopPage, me.getParentContainer());
		// The close button does not remove the child itself; it asks the parent page to run Remove
		// with message and third, and the test then replays that call.
		BrowserPage.instance.closeButton.performClick();
		assertTrue(lastUrl(shop).contains("window._SDK('Remove',['message','third'])"));
		call(shop, "Remove", "message", "third");
		waitFor(() -> BrowserPage.instance.getVisiblePage() == shopPage);
		// The removed child is hidden while the window stays open on the parent.
		assertEquals(View.GONE, me.getVisibility());
		assertTrue(BrowserPage.instance.isShowing());
	}

	@Test
	public void refreshReopensThePageAtItsUrl() throws Exception {
		open("Shop", "order.html", "{\"a\":\"1\"}");
		PageInfo before = BrowserPage.instance.getVisiblePage();
		HodoWebView view = before.getWebView();
		String url = fileUrl("order.html");
		// the web view's url: the page's, not the last script's
		view.loadUrl(url);
		// Refresh builds a new page object with the same tag and params and loads it at the web
		// view's current url.
		call(view, "Refresh");
		PageInfo after = BrowserPage.instance.getVisiblePage();
		assertNotSame(before, after);
		assertEquals("Shop", after.getTag());
		assertEquals("1", after.buildParams().get("a"));
		assertEquals(url, lastUrl(after.getWebView()));
	}

	@Test
	public void exitClosesTheWindowAndTellsTheGameAndThePage() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		BrowserPage window = BrowserPage.instance;
		// Exit closes the window, destroys the view, gives the init listener message exit as its
		// second answer, and answers the page the same.
		call(view, "Exit");
		assertFalse(window.isShowing());
		assertTrue(shadowOf(view).wasDestroyCalled());
		assertEquals("exit", initResults.get(1).getString("message"));
		assertAnswer(view, "{\"message\":\"exit\"}");
	}

	@Test
	public void removeStorageDropsTheTemplateAndClearStorageFetchesItAgain() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		File folder = new File(activity.getCacheDir(), "default");
		// RemoveStorage deletes the template folder at once and answers {}.
		call(view, "RemoveStorage", "default");
		assertFalse(folder.exists());
		assertAnswer(view, "{}");
		// Replacing the last url with a different answer lets the wait below tell ClearStorage's
		// {} apart from RemoveStorage's.
		call(view, "GetAppValue", "x");
		call(view, "ClearStorage", "default");
		// ClearStorage answers once the template has been fetched again, so the file exists when
		// the answer arrives.
		waitFor(() -> lastUrl(view).equals("javascript:_callback(\"cb\",{})"));
		assertTrue(new File(folder, "login.html").isFile());
	}

	@Test
	public void theBarFollowsThePage() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		BrowserPage window = BrowserPage.instance;
		assertEquals(View.GONE, window.backButton.getVisibility());
		WebChromeClient chrome = view.getWebChromeClient();
		// The page's title and load progress drive the window bar.
		chrome.onReceivedTitle(view, "登录");
		assertEquals("登录", window.titleView.getText().toString());
		chrome.onProgressChanged(view, 40);
		// Progress updates land through the main looper, hence the waits; 100 hides the bar.
		waitFor(() -> window.getProgressBar().getProgress() == 40);
		assertEquals(View.VISIBLE, window.getProgressBar().getVisibility());
		chrome.onProgressChanged(view, 100);
		waitFor(() -> window.getProgressBar().getVisibility() == View.GONE);

		// onFlagChanged(true) shows the back button, and pressing it on the root page closes the
		// window.
		window.onFlagChanged(true);
		assertEquals(View.VISIBLE, window.backButton.getVisibility());
		window.backButton.performClick();
		waitFor(() -> !window.isShowing());
		assertNull(BrowserPage.instance);
	}

	@Test
	public void thePagesJsDialogsAnswerWhatThePlayerChooses() throws Exception {
		HodoWebView view = open("Login", "login.html", "");
		WebChromeClient chrome = view.getWebChromeClient();
		List<JsResult> confirmed = new ArrayList<>();
		List<JsResult> asked = new ArrayList<>();
		// Five plain results serve the alerts and confirms, then two prompt results; confirmed
		// collects each result the player accepted.
		for (int i = 0; i < 7; i++) {
			asked.add(i < 5 ? new JsResult(confirmed::add) : new JsPromptResult(confirmed::add));
		}

		chrome.onJsAlert(view, "", "提示", asked.get(0));
		assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// Alerts are titled 温馨提示 with a 确定 button, and the back key also confirms them.
		click(DialogInterface.BUTTON_POSITIVE, "确定");
		chrome.onJsAlert(view, "", "提示", asked.get(1));
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		chrome.onJsConfirm(view, "", "确认吗", asked.get(2));
		// In a confirm dialog, 确认 confirms, while 取消 or cancelling the dialog cancels.
		click(DialogInterface.BUTTON_POSITIVE, "确认");
		chrome.onJsConfirm(view, "", "确认吗", asked.get(3));
		click(DialogInterface.BUTTON_NEGATIVE, "取消");
		chrome.onJsConfirm(view, "", "确认吗", asked.get(4));
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		chrome.onJsPrompt(view, "", "名字", "小", (JsPromptResult) asked.get(5));
		EditText name = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		shadowOf(Looper.getMainLooper()).idle();
		// The prompt's edit box starts with the default text 小; deleting that one character leaves
		// it empty before the new name is typed.
		name.setSelection(1);
		ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", name.getText().toString());
		name.setText("小明");
		// The positive button returns the typed text, and the negative one cancels the prompt.
		click(DialogInterface.BUTTON_POSITIVE, null);
		chrome.onJsPrompt(view, "", "名字", "", (JsPromptResult) asked.get(6));
		click(DialogInterface.BUTTON_NEGATIVE, null);

		List<Object> outcomes = new ArrayList<>();
		for (JsResult result : asked) {
			// A cancelled result shows as cancel; otherwise a prompt gives its text and an alert
			// or confirm gives whether it was confirmed.
			boolean cancelled = ((ShadowJsResult) Shadow.extract(result)).wasCancelled();
			outcomes.add(cancelled ? "cancel" : result instanceof JsPromptResult
					? ((JsPromptResult) result).getStringResult() : confirmed.contains(result));
		}
		assertEquals(List.of(true, true, true, "cancel", "cancel", "小明", "cancel"), outcomes);
	}
}
