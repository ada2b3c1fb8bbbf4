package com.mivorio.dev78910.app80795;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

// <pre>
// A per-thread SimpleDateFormat cache, keyed by pattern.
// </pre>
final class DateFormatCache {
	private static final ThreadLocal threadCache;
	
	static {
		threadCache = new SoftMapThreadLocal();
	}
	
	/**
	 * SimpleDateFormat is not thread-safe, hence one cache per thread. The key is the pattern
	 * alone, so the first locale chosen for a pattern sticks on that thread.
	 */
	public static SimpleDateFormat getFormat(String pattern, boolean useDefaultLocale) {
		SimpleDateFormat result;
		
		Map formatCache;
		
		// Lookup pattern
		formatCache = (Map) ( ((SoftReference)threadCache.get()).get() );
		// The map is held softly and may be reclaimed. It is then rebuilt empty.
		if (formatCache == null) {
			formatCache = new HashMap();
			threadCache.set( new SoftReference(formatCache) );
		}
		
		// Get format from cache, or create new one if it doesn't exist
		result = (SimpleDateFormat) formatCache.get(pattern);
		if (result == null) {
			Locale locale;
			
			if (useDefaultLocale) {
				locale = Locale.getDefault();
			} else {
				locale = Locale.US;
			}
			
			result = new SimpleDateFormat(pattern, locale);
			
			// Every cached format parses and prints in UTC, whatever the locale.
			result.setTimeZone(TimeZone.getTimeZone("UTC"));
			
			formatCache.put (pattern, result);
		}
		
		return result;
	}
}
