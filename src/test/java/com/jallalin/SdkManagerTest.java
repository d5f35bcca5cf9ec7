package com.jallalin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import com.jallalin.action.webview.HodoWebView;

import org.json.JSONObject;
import org.junit.Test;

public class SdkManagerTest extends SdkTestBase {

	@Test
	public void loginOpensThePageAndHandsOnItsResult() throws Exception {
		List<JSONObject> results = new ArrayList<>();
		sdk.login(results::add);
		HodoWebView view = openedPage("/default/login.html");
		call(view, "CallListener", "Login", "{\"uid\":\"7\"}");
		assertEquals("7", results.get(0).getString("uid"));
		assertEquals("success", results.get(0).getString("message"));
	}
}
