// Stand-in for AndroidSwipeLayout (com.daimajia.swipe:library): Attributes, the adapter's open-row modes.
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        /** At most one row open at a time. */
        Single,
        Multiple
    }
}
