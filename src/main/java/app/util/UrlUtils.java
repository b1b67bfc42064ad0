/*
 * Decodes percent-encoded URLs and checks whether a URL already looks encoded, testing each
 * character against a set of letters, digits and the marks + - _ . *.
 */
package app.util;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.util.BitSet;

public class UrlUtils {
	private static final BitSet safeChars = new BitSet(256);
	static {
		int i;
		// 'lowalpha' rule
		for (i = 'a'; i <= 'z'; i++) {
			safeChars.set(i);
		}
		// 'upalpha' rule
		for (i = 'A'; i <= 'Z'; i++) {
			safeChars.set(i);
		}
		// 'digit' rule
		for (i = '0'; i <= '9'; i++) {
			safeChars.set(i);
		}
		// other characters accepted without escaping
		safeChars.set('+');
		safeChars.set('-');
		safeChars.set('_');
		safeChars.set('.');
		safeChars.set('*');
	}

	/**
	 * Null or empty input returns an empty string, and a decoding error returns the input
	 * unchanged.
	 */
	public static String decodeUrl(String url) {
		String decodeUrl = "";

		if (!TextUtils.isEmpty(url)) {
			try {
				decodeUrl = URLDecoder.decode(url, "UTF-8");
			} catch (Exception e) {
				return url;
			}
		}
		return decodeUrl;
	}

	/**
	 * Returns true only if every character is in the set or starts a % followed by two upper-case
	 * hex digits. Example: "a%2Fb" is true, while "a%2fb" and "a b" are false, and a trailing "%4"
	 * fails the length test.
	 */
	public static boolean isEncoded(String url) {
		int i = 0;
		boolean needToChange = false;
		while (i < url.length()) {
			char c = url.charAt(i);
			if (!safeChars.get(c)) {
				if (c != '%' || i + 2 >= url.length()) {
					needToChange = true;
					break;
				}
				char c1 = url.charAt(++i);
				char c2 = url.charAt(++i);
				if (!isHexDigit(c1) || !isHexDigit(c2)) {
					needToChange = true;
					break;
				}
			}
			i++;
		}
		return !needToChange;
	}

	private static boolean isHexDigit(char c) {
		return c >= '0' && c <= '9' || c >= 'A' && c <= 'F';
	}
}
