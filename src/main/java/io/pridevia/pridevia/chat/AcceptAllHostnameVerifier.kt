/*
 * Hostname verifier that returns true for every hostname and session.
 */
package io.pridevia.pridevia.chat

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

internal object AcceptAllHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession) = true
}
