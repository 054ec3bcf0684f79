package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class SingleFileInfoUnwrapper private constructor() : Function<ApiResponse<FileInfo>, FileInfo?> {
    override fun apply(apiResponse: ApiResponse<FileInfo>): FileInfo? {
        if (!apiResponse.isSuccess) {
            // Failures here pass losErrorData to ApiException as well as the message. Success
            // returns data, possibly null.
            throw ApiException(apiResponse.message, apiResponse.losErrorData)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = SingleFileInfoUnwrapper()
    }
}
