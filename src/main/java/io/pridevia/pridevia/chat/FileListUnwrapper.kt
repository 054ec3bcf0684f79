package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class FileListUnwrapper private constructor() : Function<ApiResponse<List<FileInfo>>, List<FileInfo>?> {
    /**
     * Turns an unsuccessful response into ApiException with its message, and otherwise returns
     * data untouched, even when null.
     */
    override fun apply(apiResponse: ApiResponse<List<FileInfo>>): List<FileInfo>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = FileListUnwrapper()
    }
}
