package io.pridevia.pridevia.chat

import g.c.b0.e_2
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class ConnectionUnwrapper private constructor() : e_2<ApiResponse<Connection>, Connection?> {
    /**
     * An unsuccessful response throws ApiException with its message, and otherwise the Connection
     * is returned, possibly null.
     */
    override fun apply(apiResponse: ApiResponse<Connection>): Connection? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = ConnectionUnwrapper()
    }
}
