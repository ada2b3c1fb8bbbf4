/*
 * Ways a tapped link can be handled: as RSS content, in-app, or in a browser.
 */
package com.mivorio.dev78910.app80795;

enum LinkAction {
	SHOW_RSS_CONTENT,
	OPEN_LINK_IN_APP,
	OPEN_LINK_IN_BROWSER
	;
}
