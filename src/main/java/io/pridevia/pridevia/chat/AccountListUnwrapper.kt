package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class AccountListUnwrapper private constructor() : Function<ApiResponse<List<Workspace>>, List<Workspace>> {
    /**
     * Throws ApiException with the response message when isSuccess is false; otherwise returns
     * data as is.
     */
    override fun apply(apiResponse: ApiResponse<List<Workspace>>): List<Workspace> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = AccountListUnwrapper()
    }
}
