// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): the flash selectors of FlashSelectors.kt. A
// selector here only names its mode; the stand-in camera has no flash.
package io.fotoapparat.selector;

public final class FlashSelectorsKt {

    private FlashSelectorsKt() {
    }

    public static Object autoRedEye() {
        return "autoRedEye";
    }

    public static Object autoFlash() {
        return "autoFlash";
    }

    public static Object torch() {
        return "torch";
    }

    public static Object off() {
        return "off";
    }
}
