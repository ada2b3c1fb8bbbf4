/*
 * Memberless class; its private constructor blocks outside instantiation.
 */
package com.mivorio.dev78910.app80795;

final public class UtilityHolder {
	
	private UtilityHolder() { }
	
}
