package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class DocumentListUnwrapper private constructor() : Function<ApiResponse<List<FileInfo>>, List<FileInfo>?> {
    /**
     * If isSuccess is false this throws ApiException with the message. Otherwise the document data
     * is returned, possibly null.
     */
    override fun apply(apiResponse: ApiResponse<List<FileInfo>>): List<FileInfo>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = DocumentListUnwrapper()
    }
}
