package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class ConnectionListUnwrapper private constructor() : Function<ApiResponse<List<Connection>>, List<Connection>?> {
    /**
     * Throws ApiException with the message when isSuccess is false, and otherwise returns the
     * Connection list, which can be null.
     */
    override fun apply(apiResponse: ApiResponse<List<Connection>>): List<Connection>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = ConnectionListUnwrapper()
    }
}
