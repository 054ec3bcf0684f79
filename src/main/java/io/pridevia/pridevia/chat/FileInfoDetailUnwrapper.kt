package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class FileInfoDetailUnwrapper private constructor() : Function<ApiResponse<FileInfo>, FileInfo?> {
    /**
     * On failure throws ApiException with both the message and losErrorData. On success returns
     * the FileInfo, which may be null.
     */
    override fun apply(apiResponse: ApiResponse<FileInfo>): FileInfo? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message, apiResponse.losErrorData)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = FileInfoDetailUnwrapper()
    }
}
