package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class AccountBatchUnwrapper private constructor() :
    Function<ApiResponse<List<Workspace>>, List<Workspace>> {
    /**
     * Fails with ApiException holding the server message when isSuccess is false, and otherwise
     * hands back data unchanged.
     */
    override fun apply(apiResponse: ApiResponse<List<Workspace>>): List<Workspace> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = AccountBatchUnwrapper()
    }
}
