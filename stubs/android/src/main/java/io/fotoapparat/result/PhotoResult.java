// Stand-in for Fotoapparat 2.x (io.fotoapparat:fotoapparat): PhotoResult, the outcome of takePicture.
package io.fotoapparat.result;

public class PhotoResult {

    private final BitmapPhoto photo;

    public PhotoResult(BitmapPhoto photo) {
        this.photo = photo;
    }

    public PendingResult<BitmapPhoto> toBitmap() {
        return new PendingResult<>(photo);
    }
}
