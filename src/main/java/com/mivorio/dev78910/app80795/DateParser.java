/*
 * Turns feed date text into a Date by trying each pattern in order: the two ISO 8601 forms first,
 * then the RFC 822 forms. The first pattern that parses gives the result.
 */
package com.mivorio.dev78910.app80795;

import java.text.ParseException;
import java.util.Date;

/**
 * Parses the date forms that feeds use: RFC 822 (RSS) and ISO 8601 (Atom).
 */
final class DateParser {
	private static final String[] PATTERNS = {
		"yyyy-MM-dd'T'HH:mm:ssXXX",
		"yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
		"EEE, dd MMM yyyy HH:mm:ss Z",
		"EEE, dd MMM yyyy HH:mm:ss zzz",
		"dd MMM yyyy HH:mm:ss Z",
	};

	/**
	 * Returns null when no pattern fits.
	 */
	static Date parse(String text) {
		// The text must not be null. Surrounding whitespace is dropped before any pattern is
		// tried.
		String trimmed = text.trim();
		for (String pattern : PATTERNS) {
			try {
				return DateFormatCache.getFormat(pattern, false).parse(trimmed);
			} catch (ParseException e) {
				// Try the next form.
			}
		}
		return null;
	}
}
