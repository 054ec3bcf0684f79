// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): Fotoapparat, the camera. There is no camera here:
// start and stop do nothing, and a picture is a plain white bitmap the size of the preview view.
package io.fotoapparat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import io.fotoapparat.result.BitmapPhoto;
import io.fotoapparat.result.PhotoResult;
import io.fotoapparat.view.CameraView;

public class Fotoapparat {

    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final CameraView view;

    Fotoapparat(CameraView view) {
        this.view = view;
    }

    public static FotoapparatBuilder with(Context context) {
        return new FotoapparatBuilder(context);
    }

    public void start() {
    }

    public void stop() {
    }

    /** Without a preview view to shoot into, the result is null. */
    public PhotoResult takePicture() {
        if (view == null) {
            return new PhotoResult(null);
        }
        int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
        int height = view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return new PhotoResult(new BitmapPhoto(bitmap, 0));
    }
}
