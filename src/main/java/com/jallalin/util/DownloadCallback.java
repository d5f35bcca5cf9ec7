/*
 * The implementations shown treat DownloadMessages.ERROR as failure and any other string as
 * success.
 */
package com.jallalin.util;

/**
 * 下载结果回调
 */
public interface DownloadCallback {

	void onResult(String result);
}
