package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class ConnectionUnwrapper private constructor() : Function<ApiResponse<Connection>, Connection> {
    /**
     * An unsuccessful response throws ApiException with its message, and otherwise the Connection
     * is returned.
     */
    override fun apply(apiResponse: ApiResponse<Connection>): Connection {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = ConnectionUnwrapper()
    }
}
