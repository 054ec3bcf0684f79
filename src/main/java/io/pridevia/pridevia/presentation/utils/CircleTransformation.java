/*
 * Glide bitmap transformation that crops the image to its centered square and draws it as an
 * anti-aliased circle on a new ARGB_8888 bitmap, leaving the corners transparent. The disk cache
 * key is a fixed byte string, so every use of this transformation shares one key component.
 */
package io.pridevia.pridevia.presentation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class CircleTransformation extends BitmapTransformation {

    /**
     * Encoded once and fed into every disk cache key. Changing the string stops earlier cached
     * results from matching.
     */
    private static final byte[] cacheKeyBytes = "io.pridevia.pridevia.presentation.utils.GlideCircleTransformation"
            .getBytes(Charset.forName("UTF-8"));

    @Override
    protected Bitmap transform(BitmapPool pool,
                               Bitmap toTransform,
                               int outWidth,
                               int outHeight) {
        // The output size comes from the source's shorter side, not from outWidth or outHeight.
        return cropCircle(toTransform);
    }

    private static Bitmap cropCircle(Bitmap source) {
        // Example: 300x200 gives size 200, x = 50 and y = 0, a centered 200x200 square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The shader paints pixels from the square. A circle of radius r centered at (r, r)
        // touches all four edges and fills the inscribed disc.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // Only a separately created square is recycled, never the input bitmap Glide passed in.
        if (squared != source) {
            squared.recycle();
        }
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
    }
}
