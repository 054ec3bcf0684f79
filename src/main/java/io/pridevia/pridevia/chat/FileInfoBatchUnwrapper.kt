package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class FileInfoBatchUnwrapper private constructor() : Function<ApiResponse<List<FileInfo>>, List<FileInfo>?> {
    /**
     * Throws ApiException with the response message when isSuccess is false, and otherwise returns
     * data unchanged, possibly null.
     */
    override fun apply(apiResponse: ApiResponse<List<FileInfo>>): List<FileInfo>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = FileInfoBatchUnwrapper()
    }
}
