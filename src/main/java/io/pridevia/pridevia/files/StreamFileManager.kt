/*
 * Copies content behind a URI into the app cache and hands back the copy's path through RxJava;
 * loadPdf runs the private copy on the io scheduler and turns its result or error into stream
 * signals.
 */
package io.pridevia.pridevia.files

import android.content.Context
import android.net.Uri
import com.elvishew.xlog.XLog
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

object StreamFileManager {
    private val TAG = StreamFileManager::class.java.simpleName

    /**
     * Write a file to the cache folder.
     * @param context The context used to open the content.
     * @param uri The URI of the content.
     * @return The file in the cache folder.
     */
    private fun writeUriToFile(context: Context, uri: Uri): File {
        var fileStream: InputStream? = null
        // The name comes from the current time in milliseconds and always ends in .pdf, whatever
        // the content is.
        val file = File(context.getCacheDir(), System.currentTimeMillis().toString() + ".pdf")
        var output: OutputStream? = null
        try {
            fileStream = context.getContentResolver()?.openInputStream(uri)
            output = FileOutputStream(file)
            if (fileStream != null) {
                // At least one byte, so that reading always makes progress
                val buffer = ByteArray(Math.max(Math.min(fileStream.available(), 1024 * 1024), 1))
                var read: Int = fileStream.read(buffer)
                while (read != -1) {
                    output.write(buffer, 0, read)
                    read = fileStream.read(buffer)
                }
                // On success the streams are closed here and again in finally, where the second
                // close and any close error are ignored.
                fileStream.close()
                output.close()
            } else {
                // A null stream from the resolver becomes an exception, which the catch below logs
                // and rethrows like any copy failure.
                throw NullPointerException()
            }
        } catch (e: Exception) {
            XLog.tag(TAG).e("saveImage error: ", e)
            throw e
        } finally {
            try { fileStream?.close() } catch (ignored: Exception) {}
            try { output?.close() } catch (ignored: Exception) {}
        }
        return file
    }

    @JvmStatic
    fun loadPdf(context: Context,  fileUri: Uri) : io.reactivex.Flowable<FileResults.ImageResult> {
        return io.reactivex.Flowable
                .create<FileResults.ImageResult>({
                    try {
                        val file = writeUriToFile(context,  fileUri)
                        it.onNext(FileResults.ImageResult(file.path))
                        it.onComplete()
                    } catch (e: Exception) {
                        XLog.tag(TAG).e("processCameraImageResult error: ", e)
                        it.onError(e)
                    }
                }, io.reactivex.BackpressureStrategy.LATEST)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
