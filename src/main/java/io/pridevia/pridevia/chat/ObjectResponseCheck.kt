package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

/**
 * Whatever the data, a successful response becomes true; a failure throws ApiException with the server message.
 */
class ObjectResponseCheck private constructor() : Function<ApiResponse<*>, Boolean> {
    override fun apply(apiResponse: ApiResponse<*>): Boolean {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return true
    }

    companion object {
        val INSTANCE = ObjectResponseCheck()
    }
}
