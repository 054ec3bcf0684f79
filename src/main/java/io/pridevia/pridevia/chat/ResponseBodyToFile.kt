package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import java.io.File
import java.io.FileOutputStream
import okhttp3.ResponseBody
import org.apache.commons.io.IOUtils

/**
 * Writes a downloaded body into the given file and passes the file on.
 */
class ResponseBodyToFile(private val file: File?) : Function<ResponseBody, File> {
    override fun apply(responseBody: ResponseBody): File {
        FileOutputStream(file!!).use { stream -> IOUtils.write(responseBody.bytes(), stream) }
        return file
    }
}
