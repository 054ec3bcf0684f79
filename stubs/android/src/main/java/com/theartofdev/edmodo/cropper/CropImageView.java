// Stand-in for Android-Image-Cropper (com.theartofdev.edmodo:android-image-cropper): CropImageView, a view that
// shows an image, rotates it and crops it to a rectangle.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows the image turned by its rotation. The crop rectangle is in pixels of the image as shown (after the
 * rotation); the cropped image is that part of it, or the whole shown image when no rectangle is set.
 */
public class CropImageView extends FrameLayout {

    public enum ScaleType {
        CENTER_INSIDE
    }

    private final ImageView imageView;
    private Bitmap bitmap;
    private int rotatedDegrees;
    private Rect cropRect;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScaleType getScaleType() {
        return ScaleType.valueOf(imageView.getScaleType().name());
    }

    public void setScaleType(ScaleType scaleType) {
        imageView.setScaleType(ImageView.ScaleType.valueOf(scaleType.name()));
    }

    /** Shows a new image, unrotated and with no crop rectangle. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        rotatedDegrees = 0;
        cropRect = null;
        imageView.setImageBitmap(getShownImage());
    }

    /** Turns the image clockwise by the degrees (counter-clockwise when negative). */
    public void rotateImage(int degrees) {
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        imageView.setImageBitmap(getShownImage());
    }

    public void setCropRect(Rect rect) {
        cropRect = rect == null ? null : new Rect(rect);
    }

    /** The image as shown, cut to the crop rectangle; null when there is no image. */
    public Bitmap getCroppedImage() {
        Bitmap shown = getShownImage();
        if (shown == null || cropRect == null) {
            return shown;
        }
        Rect area = new Rect(cropRect);
        if (!area.intersect(0, 0, shown.getWidth(), shown.getHeight())) {
            return shown;
        }
        return Bitmap.createBitmap(shown, area.left, area.top, area.width(), area.height());
    }

    /** Removes the image, its rotation and the crop rectangle. */
    public void clearImage() {
        bitmap = null;
        rotatedDegrees = 0;
        cropRect = null;
        imageView.setImageBitmap(null);
    }

    private Bitmap getShownImage() {
        if (bitmap == null || rotatedDegrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotatedDegrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
