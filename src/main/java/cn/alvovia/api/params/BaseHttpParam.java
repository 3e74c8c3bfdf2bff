/*
 * Base type for the request parameter classes: it makes them Serializable and gives subclasses a
 * JSON string escaper to use when they build JSON text by hand.
 */
package cn.alvovia.api.params;

import java.io.Serializable;

public abstract class BaseHttpParam implements Serializable {

	// 转义 JSON 字符串中的反斜杠、引号和控制字符，null 输出为 "null"
	protected static String escape(String value) {
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of
		// each quote is not doubled a second time.
		String s = String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"");
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 0x20) {
				// Each control character becomes a six-character escape, a backslash, the letter
				// u, then four lowercase hex digits, so a newline (0x0A) ends in 000a; characters
				// from 0x20 upward pass through unchanged.
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
