package io.pridevia.pridevia.chats

import com.elvishew.xlog.XLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs every answer with an HTTP error status and passes it on unchanged: the callers read the error body
 * (RequestUtils.errorCheckTransformer, or retrofit2.HttpException).
 */
class ResponseErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (!response.isSuccessful) {
            XLog.tag("ResponseErrorInterceptor").e("${request.method} ${request.url.encodedPath} -> ${response.code}")
        }
        return response
    }
}
