/*
 * Empty type with no members.
 */
package com.mivorio.dev78910.app80795;

public interface Marker {
	
}
