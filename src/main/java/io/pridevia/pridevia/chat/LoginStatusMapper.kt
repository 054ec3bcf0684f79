package io.pridevia.pridevia.chat

import g.c.e_2
import io.pridevia.pridevia.api.model.LoginResponse

/**
 * Two-step logins are passed on unchanged. All other logins go through verifyLoginStatus first.
 */
internal object LoginStatusMapper : g.c.b0.e_2<LoginResponse, e_2<LoginResponse>> {

    @Throws(Exception::class)
    override fun apply(loginResponse: LoginResponse): e_2<LoginResponse> {
        return if (!loginResponse.twostep) {
            AuthRepository.instance.verifyLoginStatus(loginResponse)
        } else e_2.b(loginResponse)

    }
}
