package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class ConnectionListUnwrapper private constructor() : Function<ApiResponse<List<Connection>>, List<Connection>> {
    /**
     * Throws ApiException with the message when isSuccess is false, and otherwise returns the
     * Connection list.
     */
    override fun apply(apiResponse: ApiResponse<List<Connection>>): List<Connection> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = ConnectionListUnwrapper()
    }
}
