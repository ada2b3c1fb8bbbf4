/*
 * Marker interface with no members; it only tags implementing types.
 */
package com.mivorio.dev78910.app80795;

public interface PullMarker {
}
