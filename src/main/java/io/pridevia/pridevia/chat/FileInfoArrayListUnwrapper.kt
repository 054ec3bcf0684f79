package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class FileInfoArrayListUnwrapper private constructor() : Function<ApiResponse<ArrayList<FileInfo>>, ArrayList<FileInfo>> {
    override fun apply(apiResponse: ApiResponse<ArrayList<FileInfo>>): ArrayList<FileInfo> {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        // A successful response with null data fails this cast and throws, since the return type
        // is non-null.
        return apiResponse.data as ArrayList<FileInfo>
    }

    companion object {
        val INSTANCE = FileInfoArrayListUnwrapper()
    }
}
