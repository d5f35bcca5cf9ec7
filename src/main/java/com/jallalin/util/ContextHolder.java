/*
 * Holds one process-wide SdkHost in a static field, and getContext delegates to it, so setProvider
 * must run before any getContext call.
 */
package com.jallalin.util;

import android.content.Context;

import com.jallalin.base.SdkHost;

/**
 * android上下文管理
 */
public final class ContextHolder {

	private static SdkHost provider = null;

	public static void setProvider(SdkHost provider) {
		ContextHolder.provider = provider;
	}

	public static SdkHost getProvider() {
		return provider;
	}


	public static Context getContext() {
		return provider.getContext();
	}

}
