package io.pridevia.pridevia.chat

import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

internal object ApiResponseUnwrapper : io.reactivex.functions.Function<ApiResponse<*>, Any> {
    @Throws(Exception::class)
    override fun apply(apiResponse: ApiResponse<*>): Any? {
        // A failed response becomes an ApiException with the server message, so it takes the error
        // path.
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // This can be null on success, which the Any? return type allows.
        return apiResponse.data
    }
}
