package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class FileInfoBatchUnwrapper private constructor() : Function<ApiResponse<List<FileItem>>, List<FileItem>> {
    /**
     * Throws ApiException with the response message when isSuccess is false, and otherwise returns
     * data unchanged.
     */
    override fun apply(apiResponse: ApiResponse<List<FileItem>>): List<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = FileInfoBatchUnwrapper()
    }
}
