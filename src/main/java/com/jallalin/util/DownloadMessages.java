/*
 * Result text handed to download callbacks when fetching a template fails.
 */
package com.jallalin.util;

/**
 * 下载结果消息
 */
public final class DownloadMessages {

	public static final String ERROR = "下载失败";
}
