package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Provider
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class StatementListUnwrapper private constructor() : Function<ApiResponse<List<Provider>>, List<Provider>> {
    /**
     * Raises ApiException with the response message on failure. On success returns the Provider
     * list.
     */
    override fun apply(apiResponse: ApiResponse<List<Provider>>): List<Provider> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = StatementListUnwrapper()
    }
}
