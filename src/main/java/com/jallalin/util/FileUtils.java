/*
 * Maps a slash-separated relative path onto a base directory, creating the intermediate
 * directories and returning the final File without creating it. Each segment is re-decoded from
 * ISO-8859-1 bytes as GB2312. A segment equal to ".." or containing a backslash or NUL throws
 * IllegalArgumentException.
 */
package com.jallalin.util;

import java.io.File;
import java.io.UnsupportedEncodingException;

public final class FileUtils {

	/**
	 * 解析表示路径的字符串，创建相应路径上的目录结构，并返回此路径对应的文件<br>
	 * 比如basePath为/tmp/downloads，filePath为a/b/1.apk，则文件为/tmp/downloads/a/b/1.apk<br>
	 * 路径各段按8859_1转GB2312重新解码
	 * 
	 * @param basePath
	 *            基准路径
	 * @param filePath
	 *            相对基准路径的文件路径，比如my/1.apk
	 * @return 文件
	 */
	public static File resolveFile(String basePath, String filePath) {
		// Only the segments before the last become directories; the last is the file in them.
		String[] range = filePath.split("/");
		File ret = new File(basePath);
		if (range.length > 1) {
			for (int i = 0; i < range.length - 1; ++i) {
				String substr = range[i];
				try {
					// If the charset is unavailable, the exception is printed and the segment is
					// used as it was.
					substr = new String(substr.getBytes("8859_1"), "GB2312");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				checkSegment(substr);
				ret = new File(ret, substr);
			}
			// This runs only when the path has directory segments, so a bare name such as 1.apk
			// creates no directory, not even basePath.
			if (!ret.exists()) {
				ret.mkdirs();
			}
		}
		String substr = range[range.length - 1];
		try {
			substr = new String(substr.getBytes("8859_1"), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		checkSegment(substr);
		ret = new File(ret, substr);
		return ret;
	}

	private static void checkSegment(String segment) {
		if ("..".equals(segment) || segment.indexOf('\\') >= 0 || segment.indexOf('\0') >= 0) {
			throw new IllegalArgumentException("Invalid path segment: " + segment);
		}
	}
}
