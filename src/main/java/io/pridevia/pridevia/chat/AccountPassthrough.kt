package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException
import io.pridevia.pridevia.model.Workspace

/**
 * The edit call answers no account: on success the account that was sent is passed on.
 */
class AccountPassthrough(private val account: Workspace) : Function<ApiResponse<List<Void>>, Workspace> {
    override fun apply(apiResponse: ApiResponse<List<Void>>): Workspace {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return account
    }
}
