/*
 * OkHttp interceptor that stamps every outgoing request with the tenant id and the current
 * timezone offset in minutes before passing it on.
 */
package io.pridevia.pridevia.chat

import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.presentation.utils.DateFormats
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val tenantId = TenantConfig.getTenantId().toString()
        val offset = DateFormats.instance.timeZoneOffsetMinutes.toString()
        // addHeader appends rather than replaces, so a request that already has either header ends
        // up carrying both values.
        val requestWithHeader = chain.request().newBuilder()
          .addHeader("Application-Identifier", tenantId)
          .addHeader("Accept-Timezone", offset)
          .build()
        return chain.proceed(requestWithHeader)
    }
}
