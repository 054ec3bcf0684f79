package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class AccountDetailUnwrapper private constructor() : Function<ApiResponse<Workspace>, Workspace> {
    /**
     * Throws ApiException with the message on failure, and otherwise returns the single Workspace.
     */
    override fun apply(apiResponse: ApiResponse<Workspace>): Workspace {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = AccountDetailUnwrapper()
    }
}
