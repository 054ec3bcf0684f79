/*
 * Unwraps a successful ApiResponse into its ArrayList of FileItem, and turns a failed one into
 * ApiException with the message.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class FileInfoArrayListUnwrapper private constructor() : Function<ApiResponse<ArrayList<FileItem>>, ArrayList<FileItem>> {
    override fun apply(apiResponse: ApiResponse<ArrayList<FileItem>>): ArrayList<FileItem> {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // The cast to a non-null ArrayList throws if data is null.
        return apiResponse.data as ArrayList<FileItem>
    }

    companion object {
        val INSTANCE = FileInfoArrayListUnwrapper()
    }
}
