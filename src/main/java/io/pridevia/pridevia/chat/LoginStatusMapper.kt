/*
 * Rx function that sends single-step logins on to AuthRepository.verifyLoginStatus and emits
 * two-step logins unchanged, leaving the second step to the caller.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.pridevia.pridevia.api.model.LoginResponse

internal object LoginStatusMapper : io.reactivex.functions.Function<LoginResponse, Flowable<LoginResponse>> {

    @Throws(Exception::class)
    override fun apply(loginResponse: LoginResponse): Flowable<LoginResponse> {
        return if (!loginResponse.twostep) {
            AuthRepository.verifyLoginStatus(loginResponse)
        } else Flowable.just(loginResponse)

    }
}
