// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): WhenDoneListener, which receives a pending result.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {

    /** Called on the main thread with the result, or with null when there is none. */
    void whenDone(T result);
}
