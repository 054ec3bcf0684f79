/*
 * Checks the success flag of an ApiResponse holding a Task and unwraps it, so a stream sees either
 * the Task or an error.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chats.ApiException

class ProfileUnwrapper private constructor() : Function<ApiResponse<Task>, Task> {
    /**
     * Failure throws ApiException carrying the message. Success returns the Task data.
     */
    override fun apply(apiResponse: ApiResponse<Task>): Task {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // Success with null data throws here instead of emitting null.
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = ProfileUnwrapper()
    }
}
