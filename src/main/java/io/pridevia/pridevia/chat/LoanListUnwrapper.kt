package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Interaction
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class LoanListUnwrapper private constructor() : Function<ApiResponse<List<Interaction>>, List<Interaction>> {
    /**
     * An unsuccessful response throws ApiException with its message. A successful one yields the
     * Interaction list.
     */
    override fun apply(apiResponse: ApiResponse<List<Interaction>>): List<Interaction> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = LoanListUnwrapper()
    }
}
