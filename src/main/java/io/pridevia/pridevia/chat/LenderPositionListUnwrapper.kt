/*
 * Unwraps a successful ApiResponse into its ArrayList of Borrower; a response with success false
 * becomes ApiException carrying only the message.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class LenderPositionListUnwrapper private constructor() : Function<ApiResponse<ArrayList<Borrower>>, ArrayList<Borrower>> {
    override fun apply(apiResponse: ApiResponse<ArrayList<Borrower>>): ArrayList<Borrower> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // A null data fails this cast with an exception rather than returning null.
        return apiResponse.data as ArrayList<Borrower>
    }

    companion object {
        val INSTANCE = LenderPositionListUnwrapper()
    }
}
