package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class FileListUnwrapper private constructor() : Function<ApiResponse<List<FileItem>>, List<FileItem>> {
    /**
     * Turns an unsuccessful response into ApiException with its message, and otherwise returns
     * data untouched.
     */
    override fun apply(apiResponse: ApiResponse<List<FileItem>>): List<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = FileListUnwrapper()
    }
}
