/*
 * Maps each LinkAction ordinal to a fixed case number from 1 to 3, so a switch can branch on those
 * numbers.
 */
package com.mivorio.dev78910.app80795;

final class LinkActionSwitchMap {

	static final int[] CASES;
	
	static {
		CASES = new int[LinkAction.values().length];

		// Each assignment is guarded on its own. If a constant is missing at run time, only its
		// slot stays 0.
		try {
			CASES[LinkAction.SHOW_RSS_CONTENT.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			CASES[LinkAction.OPEN_LINK_IN_APP.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			CASES[LinkAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
