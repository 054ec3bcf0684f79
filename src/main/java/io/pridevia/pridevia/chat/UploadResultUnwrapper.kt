package io.pridevia.pridevia.chat

import io.reactivex.functions.Function
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.AppInfo
import io.pridevia.pridevia.chats.ApiException

class UploadResultUnwrapper private constructor() :
    Function<ApiResponse<AppInfo>, AppInfo> {
    /**
     * Unsuccessful responses throw ApiException with their message, and successful ones return the
     * AppInfo data.
     */
    override fun apply(apiResponse: ApiResponse<AppInfo>): AppInfo {
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        return apiResponse.data!!
    }

    companion object {
        val INSTANCE = UploadResultUnwrapper()
    }
}
