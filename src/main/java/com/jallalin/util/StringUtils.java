package com.jallalin.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 字符串工具类
 */
public final class StringUtils {

	/**
	 * 判断字符串是否为空
	 * 
	 * @param in
	 *            源字符串
	 * @return boolean true - 空，false - 不空
	 */
	public static boolean isEmpty(String in) {
		return null == in ? true : 0 == in.length();
	}

	/**
	 * 判断字符串是否空白
	 * 
	 * @param in
	 *            源字符串
	 * @return boolean true - 空白，false - 不空白
	 */
	public static boolean isBlank(String in) {
		// A string of only whitespace counts as blank, unlike isEmpty.
		if (null == in) {
			return true;
		}
		int len;
		if (0 == (len = in.length())) {
			return true;
		}
		for (int i = 0; i < len; ++i) {
			if (!Character.isWhitespace(in.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 连接字符串，在每个连接段之间加上定制的连接符
	 * 
	 * @param separator
	 *            连接符
	 * @param strings
	 *            用来连接的字符串数组
	 * @return String 连接了的字符串
	 */
	public static String join(String separator, String[] strings) {
		// The separator goes only between elements: "," with {"a","b"} gives "a,b". An empty array
		// gives "".
		String joined = "";

		for (int i = 0; i < strings.length; i++) {
			joined += strings[i];
			if (i + 1 < strings.length)
				joined += separator;
		}

		return joined;
	}

	/**
	 * base64编码字符转bitmap
	 * 
	 * @param encodedData
	 *            String
	 * @return Bitmap null表示转换失败
	 */
	public static Bitmap decodeBitmap(String encodedData) {
		// Bad Base64 and image bytes that cannot be decoded both end as null.
		try {
			byte[] bytes = Base64.decode(encodedData, Base64.NO_WRAP);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		} catch (Exception e) {
			return null;
		}
	}
}
