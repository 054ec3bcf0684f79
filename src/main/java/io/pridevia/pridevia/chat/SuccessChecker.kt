/*
 * Reduces an ApiResponse without payload to true on success; on failure it throws ApiException
 * with the message, ending the stream with an error.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class SuccessChecker private constructor() : Function<ApiResponse<List<Void>>, Boolean> {
    override fun apply(apiResponse: ApiResponse<List<Void>>): Boolean {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // data is ignored, so only the success flag matters.
        return true
    }

    companion object {
        val INSTANCE = SuccessChecker()
    }
}
