/*
 * Holds six public static int arrays grouped under names such as arrowAttrs and headerAttrs, with
 * no code of its own.
 */
package com.mivorio.dev78910.app80795;

public final class StyleableIds {
    public final static int[] arrowAttrs = new int[] {
        2130771992
    };
    public final static int[] progressAttrs = new int[] {
        2130771993, 2130771994
    };
    public final static int[] textAttrs = new int[] {
        2130771997, 2130771998, 2130771999, 2130772000
    };
    /**
     * The largest group, with thirteen values; headerAttrs follows with eleven.
     */
    public final static int[] frameAttrs = new int[] {
        2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974,
        2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980
    };
    public final static int[] indicatorAttrs = new int[] {
        2130771995, 2130771996
    };
    public final static int[] headerAttrs = new int[] {
        2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
        2130771988, 2130771989, 2130771990, 2130771991
    };
}
