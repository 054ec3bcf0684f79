// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): firstAvailable of Selectors.kt.
package io.fotoapparat.selector;

public final class SelectorsKt {

    private SelectorsKt() {
    }

    /** The stand-in camera has every mode, so the first selector is the one available. */
    public static Object firstAvailable(Object... selectors) {
        return selectors.length > 0 ? selectors[0] : null;
    }
}
