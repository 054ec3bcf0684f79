package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class FileInfoListUnwrapper private constructor() : Function<ApiResponse<List<FileItem>>, List<FileItem>> {
    /**
     * Throws ApiException using the response message unless isSuccess holds, then returns the data
     * list.
     */
    override fun apply(apiResponse: ApiResponse<List<FileItem>>): List<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = FileInfoListUnwrapper()
    }
}
