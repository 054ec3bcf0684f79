/*
 * Logger for OkHttp's logging interceptor. When enabled, it writes each message to logcat at info
 * level, under the tag ApiClient, in the pieces StringUtils.splitIntoChunks makes with size 1024.
 */
package io.pridevia.pridevia.chat

import android.util.Log
import io.pridevia.pridevia.presentation.utils.StringUtils
import okhttp3.logging.HttpLoggingInterceptor

class NetworkLogger internal constructor(private val enabled: Boolean) : HttpLoggingInterceptor.Logger {
    override fun log(message: String) {
        if (enabled) {
            for (chunk in StringUtils.splitIntoChunks(message, 1024)) {
                Log.i(ApiClient::class.java.simpleName, chunk)
            }
        }
    }
}
