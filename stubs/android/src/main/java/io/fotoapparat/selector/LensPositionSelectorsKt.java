// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): the lens selectors of LensPositionSelectors.kt.
// A selector here only names its lens.
package io.fotoapparat.selector;

public final class LensPositionSelectorsKt {

    private LensPositionSelectorsKt() {
    }

    public static Object back() {
        return "back";
    }
}
