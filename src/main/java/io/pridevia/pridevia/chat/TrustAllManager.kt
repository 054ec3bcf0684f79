/*
 * Trust manager whose client and server checks never throw, so every certificate chain passes, and
 * which reports no accepted issuers.
 */
package io.pridevia.pridevia.chat

import java.security.cert.X509Certificate
import javax.net.ssl.X509TrustManager

class TrustAllManager internal constructor() : X509TrustManager {
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {}
    override fun getAcceptedIssuers() = arrayOf<X509Certificate>()
}
