package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class DocumentListUnwrapper private constructor() : Function<ApiResponse<List<FileItem>>, List<FileItem>> {
    /**
     * If isSuccess is false this throws ApiException with the message. Otherwise the document data
     * is returned.
     */
    override fun apply(apiResponse: ApiResponse<List<FileItem>>): List<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = DocumentListUnwrapper()
    }
}
