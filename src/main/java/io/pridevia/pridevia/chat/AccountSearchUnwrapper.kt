package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class AccountSearchUnwrapper private constructor() : Function<ApiResponse<List<Workspace>>, List<Workspace>> {
    /**
     * A response with isSuccess false becomes an ApiException with its message. Otherwise the
     * search data is returned.
     */
    override fun apply(apiResponse: ApiResponse<List<Workspace>>): List<Workspace> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = AccountSearchUnwrapper()
    }
}
