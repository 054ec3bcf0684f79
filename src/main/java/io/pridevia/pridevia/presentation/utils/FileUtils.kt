/*
 * Classifies files and URIs by extension and resolves their display names, extensions and MIME
 * types. Content URIs get their name and type from the ContentResolver. Other URIs fall back to
 * the URI path and to MimeTypeMap's extension tables. isImageUri feeds resolveDisplayName into
 * isImageName, so it follows the same name rule. Every name check lowercases with the default
 * locale before comparing.
 */
package io.pridevia.pridevia.presentation.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.util.Locale

object FileUtils {
    private val IMAGE_EXTENSIONS = arrayOf(
        "jpg", "png", "gif", "jpeg"
    )

    private val PDF_EXTENSIONS = arrayOf(
        "pdf"
    )

    // Display name from the content provider, falling back to the last path segment
    private fun resolveDisplayName(context: Context, uri: Uri) =
        (if (uri.scheme == "content") context.contentResolver.query(uri, null, null, null, null)
        ?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            } else {
                // An empty cursor yields null, so the path fallback below runs, just as it does
                // for a null cursor or a non-content URI.
                null
            }
        } else null) ?: uri.path!!.lastIndexOf('/').let { idx ->
            if (idx != -1) {
                // For path /a/b/report.pdf the last slash is at index 4 and the result is
                // report.pdf; a null path throws through the !! assertion.
                uri.path!!.substring(idx + 1)
            } else {
                uri.path!!
            }
        }

    @JvmStatic
    fun isImageUri(context: Context, uri: Uri) = isImageName(resolveDisplayName(context, uri))

    fun getFileExtension(context: Context, uri: Uri): String? =
        if (uri.scheme == "content") {
            val mime = MimeTypeMap.getSingleton()
            // Returns null when the resolver reports no type or MimeTypeMap knows no extension for
            // that type.
            mime.getExtensionFromMimeType(context.contentResolver.getType(uri))
        } else {
            MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(File(uri.path)).toString())
        }

    fun getMimeType(context: Context, uri: Uri): String =
        (if (uri.scheme == "content") {
            context.contentResolver.getType(uri)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString())
            val mime = MimeTypeMap.getSingleton()
            // An unknown extension gives null, which the elvis below turns into an empty string,
            // so callers never receive null.
            mime.getMimeTypeFromExtension(fileExtension.toLowerCase(Locale.getDefault()))
        }) ?: ""

    /**
     * isImageFile, isPdfFile and isPdfName accept the extension anywhere in the lowercase name;
     * only isImageName requires it at the end after a dot.
     */
    @JvmStatic
    fun isImageFile(file: File) =
        IMAGE_EXTENSIONS.any { ext ->
            file.name.toLowerCase(Locale.getDefault()).contains(ext)
        }

    /**
     * A null name throws through !!; photo.JPEG lowercases to photo.jpeg, ends with .jpeg and
     * returns true.
     */
    @JvmStatic
    fun isImageName(name: String?) =
        IMAGE_EXTENSIONS.any { ext ->
            name!!.toLowerCase(Locale.getDefault()).endsWith(".$ext")
        }

    @JvmStatic
    fun isPdfFile(file: File) =
        PDF_EXTENSIONS.any { ext ->
            file.name.toLowerCase(Locale.getDefault()).contains(ext)
        }

    @JvmStatic
    fun isPdfName(name: String?) =
        PDF_EXTENSIONS.any { ext ->
            name!!.toLowerCase(Locale.getDefault()).contains(ext)
        }
}
