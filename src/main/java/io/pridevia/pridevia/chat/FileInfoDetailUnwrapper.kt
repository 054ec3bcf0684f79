package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class FileInfoDetailUnwrapper private constructor() : Function<ApiResponse<FileItem>, FileItem> {
    /**
     * On failure throws ApiException with both the message and losErrorData. On success returns
     * the FileItem.
     */
    override fun apply(apiResponse: ApiResponse<FileItem>): FileItem {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message, apiResponse.losErrorData)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = FileInfoDetailUnwrapper()
    }
}
