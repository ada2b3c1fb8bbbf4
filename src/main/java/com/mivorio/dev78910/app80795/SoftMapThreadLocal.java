/*
 * Gives each thread its own HashMap, wrapped in a soft reference so it can be reclaimed.
 */
package com.mivorio.dev78910.app80795;

import java.lang.ref.SoftReference;
import java.util.HashMap;

final class SoftMapThreadLocal extends ThreadLocal {
	
	protected final Object initialValue() {
		return new SoftReference(new HashMap());
	}
}
