package io.pridevia.pridevia.presentation.utils

import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ThumbnailUtils

object ThumbnailHelper {
    /**
     * Creates a thumbnail and applies rotation to it if needed.
     */
    @JvmStatic
    fun createThumbnail(source: Bitmap?, rotation: Int, width: Int, height: Int): Bitmap {
        return if (isSideways(rotation)) {
            // Shrink first, rotate later
            val shrinked = ThumbnailUtils.extractThumbnail(source, height, width)
            rotate(shrinked, rotation)
        } else {
            ThumbnailUtils.extractThumbnail(source, width, height)
        }
    }
    @JvmStatic
    fun isSideways(rotation: Int): Boolean {
        // This normalizes the angle, so -90 and 450 both count as 90.
        val rotation = Math.abs(rotation % 360)
        return rotation == 90 || rotation == 270
    }
    /**
     * Rotates a bitmap.
     *
     * @param source   Bitmap to rotate.
     * @param rotation Number of degrees to rotate clockwise
     * @return rotated bitmap.
     */
    fun rotate(source: Bitmap, rotation: Int): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation.toFloat())
        // The true flag turns on bilinear filtering for the rotation.
        return Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
    }
}
