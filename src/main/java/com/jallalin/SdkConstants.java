/*
 * The prefix forms SdkManager's preference file names, such as JALLALIN_APP, and TAG labels log
 * lines.
 */
package com.jallalin;

public final class SdkConstants {

	/**
	 * 存储文件等名字的前缀
	 */
	public static final String prefix = "JALLALIN";

	/**
	 * 日志标签
	 */
	public static final String TAG = "JallalinSDK";
}
