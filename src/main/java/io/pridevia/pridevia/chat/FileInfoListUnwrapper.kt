package io.pridevia.pridevia.chat

import g.c.b0.e_2
import io.pridevia.pridevia.data.models.FileInfo
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

private class FileInfoListUnwrapper private constructor() : e_2<ApiResponse<List<FileInfo>>, List<FileInfo>?> {
    /**
     * Throws ApiException using the response message unless isSuccess holds, then returns the data
     * list, which can be null.
     */
    override fun apply(apiResponse: ApiResponse<List<FileInfo>>): List<FileInfo>? {
        if (!apiResponse.isSuccess) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data
    }

    companion object {
        val INSTANCE = FileInfoListUnwrapper()
    }
}
