// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): Logger, where the camera writes its log.
package io.fotoapparat.log;

public interface Logger {

    void log(String message);
}
