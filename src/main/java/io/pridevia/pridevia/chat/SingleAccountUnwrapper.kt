package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class SingleAccountUnwrapper private constructor() :
    Function<ApiResponse<Workspace>, Workspace> {
    /**
     * A failed response throws ApiException carrying its message, and a successful one returns its
     * data.
     */
    override fun apply(apiResponse: ApiResponse<Workspace>): Workspace {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = SingleAccountUnwrapper()
    }
}
