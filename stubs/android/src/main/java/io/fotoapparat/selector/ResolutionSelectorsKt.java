// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): the resolution selectors of ResolutionSelectors.kt.
// A selector here only names its choice.
package io.fotoapparat.selector;

public final class ResolutionSelectorsKt {

    private ResolutionSelectorsKt() {
    }

    public static Object highestResolution() {
        return "highestResolution";
    }
}
