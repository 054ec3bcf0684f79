// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): PendingResult, a result handed over on the main
// thread.
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

public class PendingResult<T> {

    private final T result;

    PendingResult(T result) {
        this.result = result;
    }

    /** Hands the result (null when there is none) to the callback on the main thread. */
    public void whenAvailable(WhenDoneListener<? super T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.whenDone(result));
    }
}
