/*
 * Decodes images from URIs at reduced size and rotates bitmaps by EXIF orientation. decodeScaled
 * reads bounds first, picks a sample size, decodes again and passes the result through
 * rotateByExif; scaleBitmap scales and rotates an in-memory bitmap with one matrix. The helpers
 * recycle their input whenever they return a new bitmap, so callers must use only the returned
 * one.
 */
package io.pridevia.pridevia.images

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import java.io.IOException

object ImageUtils {
    @Throws(IOException::class)
    fun decodeScaled(context: Context, selectedImage: Uri, reqWidth: Int, reqHeight: Int) : Bitmap? {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        // This pass fills only outWidth and outHeight; a null stream fails at the !! close.
        context.contentResolver.openInputStream(selectedImage).apply {
            BitmapFactory.decodeStream(this, null, options)
            this!!.close()
        }

        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false

        // The stream is opened again because the first one was consumed and closed.
        return context.contentResolver.openInputStream(selectedImage).let {
            rotateByExif(BitmapFactory.decodeStream(it, null, options), selectedImage)
        }
    }

    @Throws(IOException::class)
    fun scaleBitmap(bitmap: Bitmap, reqWidth: Int, reqHeight: Int, orientation: Int) : Bitmap {
        // Fits the bitmap inside the requested box keeping its aspect ratio, e.g. 4000×3000 into
        // 1000×1000 gives min(0.333, 0.25) = 0.25 and a 1000×750 result.
        val scale = Math.min(reqHeight.toFloat() / bitmap.height, reqWidth.toFloat() / bitmap.width)
        val matrix = Matrix().apply {
            postScale(scale, scale)
            postRotate(exifOrientationToDegrees(orientation).toFloat())
        }

        val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (scaledBitmap != bitmap) {
            bitmap.recycle()
        }
        return scaledBitmap
    }

    private fun calculateSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        // Raw height and width of image
        var inSampleSize = 1
        val height = options.outHeight
        val width = options.outWidth
        if (height > reqHeight || width > reqWidth) {
            // E.g. 4000×3000 requested as 1000×1000: height ratio 3, width ratio 4, the smaller 3
            // is kept; 12,000,000 / 9 ≈ 1.33 million pixels is under the 2 million limit, so 3 is
            // returned.
            inSampleSize = Math.round(height.toFloat() / reqHeight.toFloat())
            val widthRatio = Math.round(width.toFloat() / reqWidth.toFloat())

            if (inSampleSize > widthRatio) {
                inSampleSize = widthRatio
            }

            val totalPixels = width.toFloat() * height.toFloat()
            val maxTotalPixels = reqWidth.toFloat() * reqHeight.toFloat() * 2

            // Raises the sample size until the decoded pixel count is at most twice the requested
            // area.
            while (totalPixels / (inSampleSize * inSampleSize) > maxTotalPixels) {
                inSampleSize++
            }
        }

        return inSampleSize
    }

    @Throws(IOException::class)
    private fun rotateByExif(bitmap: Bitmap?, uri: Uri): Bitmap? {
        val ei = ExifInterface(uri.path)
        val orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL)

        // Only the three plain rotations are applied; other orientations, mirrored ones included,
        // return the bitmap unchanged.
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotateBitmap(bitmap, 90)
            ExifInterface.ORIENTATION_ROTATE_180 -> rotateBitmap(bitmap, 180)
            ExifInterface.ORIENTATION_ROTATE_270 -> rotateBitmap(bitmap, 270)
            else -> bitmap
        }

    }

    private fun rotateBitmap(bitmap: Bitmap?, degress: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degress.toFloat())
        val rotatedImg = Bitmap.createBitmap(bitmap!!, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotatedImg != bitmap) {
            bitmap.recycle()
        }
        return rotatedImg
    }
    /**
     * Maps the same three orientations to degrees and everything else to 0, which leaves
     * scaleBitmap unrotated.
     */
    fun exifOrientationToDegrees(orientation: Int): Int {
        return when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

}
