package io.pridevia.pridevia.data.media.files

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Loads a captured or picked image into a file of the cache folder and hands back its path. With compression
 * the image is decoded at most maxWidth by maxHeight and written again as JPEG; without it the content is
 * copied as it is.
 */
object ImageLoader {

    /**
     * The path of the file that holds a loaded image or document.
     */
    class ImageResult(val filePath: String?) {
        val path: String?
            get() = filePath
    }

    private const val JPEG_QUALITY = 80

    @JvmStatic
    fun loadImage(context: Context, imageUri: Uri?, maxWidth: Int, maxHeight: Int, compress: Boolean): Flowable<ImageResult> =
        Flowable.fromCallable { ImageResult(writeImage(context, imageUri, maxWidth, maxHeight, compress).path) }
            .subscribeOn(Schedulers.io())

    /**
     * Without a compression flag the content is copied as it is.
     */
    @JvmStatic
    fun loadImage(context: Context, imageUri: Uri?, maxWidth: Int, maxHeight: Int): Flowable<ImageResult> =
        loadImage(context, imageUri, maxWidth, maxHeight, false)

    @JvmStatic
    fun loadImageFromUri(context: Context, imageUri: Uri?, maxWidth: Int, maxHeight: Int, compress: Boolean): Flowable<ImageResult> =
        loadImage(context, imageUri, maxWidth, maxHeight, compress)

    private fun writeImage(context: Context, imageUri: Uri?, maxWidth: Int, maxHeight: Int, compress: Boolean): File {
        if (imageUri == null) throw IOException("No image")
        val file = File(context.cacheDir, System.currentTimeMillis().toString() + ".jpg")
        val resolver = context.contentResolver
        if (!compress) {
            val input = resolver.openInputStream(imageUri) ?: throw IOException("Cannot open $imageUri")
            input.use { source -> FileOutputStream(file).use { source.copyTo(it) } }
            return file
        }
        val bounds = BitmapFactory.Options()
        bounds.inJustDecodeBounds = true
        resolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // The largest power of two that keeps both sides at or above the limits, as BitmapFactory samples.
        var sampleSize = 1
        while (bounds.outWidth / (sampleSize * 2) >= maxWidth && bounds.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        val decoded = resolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IOException("Cannot decode $imageUri")
        val scale = Math.min(1f, Math.min(maxWidth.toFloat() / decoded.width, maxHeight.toFloat() / decoded.height))
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, Math.round(decoded.width * scale), Math.round(decoded.height * scale), true)
        } else {
            decoded
        }
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }
        return file
    }
}
