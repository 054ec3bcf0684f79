// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): the logger functions of Loggers.kt.
package io.fotoapparat.log;

import android.util.Log;

public final class LoggersKt {

    private LoggersKt() {
    }

    /** Writes to logcat under the tag "Fotoapparat". */
    public static Logger logcat() {
        return message -> Log.d("Fotoapparat", message);
    }
}
