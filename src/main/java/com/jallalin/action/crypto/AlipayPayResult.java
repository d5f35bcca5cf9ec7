/*
 * Splits the raw string on ';' and keeps the text inside the braces for resultStatus and result.
 * For example, resultStatus={x};memo={};result={y} gives x and y, memo is dropped, and a key that
 * is missing stays null.
 */
package com.jallalin.action.crypto;

/**
 * 解析支付宝的结果串 resultStatus={..};memo={..};result={..}
 */
public final class AlipayPayResult {

	public String resultStatus;
	public String result;

	public AlipayPayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			int start = part.indexOf("={");
			if (start < 0 || !part.endsWith("}")) {
				continue;
			}
			String key = part.substring(0, start);
			String value = part.substring(start + 2, part.length() - 1);
			if (key.equals("resultStatus")) {
				resultStatus = value;
			} else if (key.equals("result")) {
				result = value;
			}
		}
	}
}
