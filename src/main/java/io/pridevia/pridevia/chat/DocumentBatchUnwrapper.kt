package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class DocumentBatchUnwrapper private constructor() : Function<ApiResponse<List<FileInfo>>, List<FileInfo>?> {
    /**
     * Throws ApiException carrying the message when the call was unsuccessful, and otherwise
     * passes data through, which may be null.
     */
    override fun apply(apiResponse: ApiResponse<List<FileInfo>>): List<FileInfo>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = DocumentBatchUnwrapper()
    }
}
