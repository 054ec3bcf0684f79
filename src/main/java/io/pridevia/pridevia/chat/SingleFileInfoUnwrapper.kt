/*
 * Unwraps one FileItem from an ApiResponse, so downstream code gets either the item or an
 * ApiException built from the failed response.
 */
package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

class SingleFileInfoUnwrapper private constructor() : Function<ApiResponse<FileItem>, FileItem> {
    override fun apply(apiResponse: ApiResponse<FileItem>): FileItem {
        if (!apiResponse.success) {
            // Failures here pass losErrorData to ApiException as well as the message.
            throw ApiException(apiResponse.message, apiResponse.losErrorData)
        }
        // A successful response with null data throws here.
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = SingleFileInfoUnwrapper()
    }
}
