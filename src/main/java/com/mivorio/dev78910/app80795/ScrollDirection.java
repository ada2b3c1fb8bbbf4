package com.mivorio.dev78910.app80795;

/**
 * Horizontal scroll direction: none, left or right.
 */
enum ScrollDirection {
    NONE,
    LEFT,
    RIGHT
}
