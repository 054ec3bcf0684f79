package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.LenderPosition
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class LenderPositionListUnwrapper private constructor() : Function<ApiResponse<ArrayList<LenderPosition>>, ArrayList<LenderPosition>> {
    override fun apply(apiResponse: ApiResponse<ArrayList<LenderPosition>>): ArrayList<LenderPosition> {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        // A successful response whose data is null makes this non-null cast throw, so callers
        // never receive a null list.
        return apiResponse.data as ArrayList<LenderPosition>
    }

    companion object {
        val INSTANCE = LenderPositionListUnwrapper()
    }
}
