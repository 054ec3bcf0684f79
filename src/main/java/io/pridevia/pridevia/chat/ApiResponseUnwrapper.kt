package io.pridevia.pridevia.chat

import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.chats.ApiException

internal object ApiResponseUnwrapper : io.reactivex.functions.Function<ApiResponse<*>, Any> {
    @Throws(Exception::class)
    override fun apply(apiResponse: ApiResponse<*>): Any? {
        // A failed response becomes an ApiException with the server message, so it takes the error
        // path.
        if (!apiResponse.success) {
            throw ApiException(apiResponse.message)
        }
        // RxJava refuses a null from map, so a success without data errors the stream with a
        // NullPointerException. Every caller needs the data.
        return apiResponse.data
    }
}
