/*
 * Turns an ApiResponse without payload into true or an ApiException; ConnectionLinkFlow maps its
 * account-delete call through this instance.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class ResponseSuccessChecker private constructor() : Function<ApiResponse<List<Void>>, Boolean> {
    override fun apply(apiResponse: ApiResponse<List<Void>>): Boolean {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // data is never read, so success alone decides the result.
        return true
    }

    companion object {
        val INSTANCE = ResponseSuccessChecker()
    }
}
