/*
 * Turns a login response into a Single that first stores the login info through AuthRepository, so
 * it can be used with flatMap in a login chain.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import io.reactivex.Single
import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.chat.AuthRepository

internal object LoginInfoMapper : Function<LoginResponse, Single<LoginResponse>> {
    override fun apply(loginResponse: LoginResponse): Single<LoginResponse> {
        return AuthRepository.saveLoginInfo(loginResponse)
    }
}
