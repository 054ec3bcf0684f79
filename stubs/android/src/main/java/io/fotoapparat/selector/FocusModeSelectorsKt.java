// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): the focus mode selectors of FocusModeSelectors.kt.
// A selector here only names its mode.
package io.fotoapparat.selector;

public final class FocusModeSelectorsKt {

    private FocusModeSelectorsKt() {
    }

    public static Object continuousFocusPicture() {
        return "continuousFocusPicture";
    }

    public static Object autoFocus() {
        return "autoFocus";
    }

    public static Object fixed() {
        return "fixed";
    }
}
