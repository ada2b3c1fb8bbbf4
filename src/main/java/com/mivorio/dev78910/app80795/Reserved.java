/*
 * Empty class with only a public no-argument constructor; holds no state.
 */
package com.mivorio.dev78910.app80795;

final public class Reserved {

	public Reserved() {

	}
}
