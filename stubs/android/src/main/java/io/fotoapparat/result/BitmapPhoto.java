// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): BitmapPhoto, a taken picture.
package io.fotoapparat.result;

import android.graphics.Bitmap;

public final class BitmapPhoto {

    public final Bitmap bitmap;
    /** Clockwise rotation, in degrees, that shows the picture upright. */
    public final int rotationDegrees;

    public BitmapPhoto(Bitmap bitmap, int rotationDegrees) {
        this.bitmap = bitmap;
        this.rotationDegrees = rotationDegrees;
    }
}
