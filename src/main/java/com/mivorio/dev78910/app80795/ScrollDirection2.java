/*
 * Two directions, toward the previous item or the next one.
 */
package com.mivorio.dev78910.app80795;

enum ScrollDirection2 { 
	TO_PREVIOUS, TO_NEXT 
}
