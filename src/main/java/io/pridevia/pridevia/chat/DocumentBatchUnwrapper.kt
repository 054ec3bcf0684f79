package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class DocumentBatchUnwrapper private constructor() : Function<ApiResponse<List<FileItem>>, List<FileItem>> {
    /**
     * Throws ApiException carrying the message when the call was unsuccessful, and otherwise
     * passes data through.
     */
    override fun apply(apiResponse: ApiResponse<List<FileItem>>): List<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = DocumentBatchUnwrapper()
    }
}
