/*
 * Carries a template download's outcome from whichever thread reports it to the UI thread.
 * onResult stores the string and posts run. If the string is the error message, run fails the
 * owning action's callback with it; otherwise run succeeds with an empty object.
 */
package com.jallalin.action;

import android.app.Activity;

import com.jallalin.util.ContextHolder;
import com.jallalin.util.DownloadCallback;
import com.jallalin.util.DownloadMessages;

import org.json.JSONObject;

/**
 * 模板重新下载结束后，在 UI 线程中回复页面
 */
final class ClearStorageCallback implements DownloadCallback, Runnable {

	final ClearStorageAction owner;
	String result;

	ClearStorageCallback(ClearStorageAction owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(String result) {
		this.result = result;
		((Activity) ContextHolder.getContext()).runOnUiThread(this);
	}

	@Override
	public final void run() {
		if (DownloadMessages.ERROR.equals(result)) {
			owner.getCallback().onFailure(result);
		} else {
			owner.getCallback().onSuccess(new JSONObject());
		}
	}
}
