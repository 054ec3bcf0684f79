/*
 * Unwraps each ApiResponse with ApiResponseUnwrapper, which errors the stream on failure, then
 * applies AuthRepository.commonTransformer.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.pridevia.pridevia.api.model.ApiResponse

internal object ApiResponseTransformer : FlowableTransformer<ApiResponse<*>, Any> {
    override fun apply(upstream: Flowable<ApiResponse<*>>): Flowable<Any> {
        return upstream.map(ApiResponseUnwrapper)
            .compose(AuthRepository.commonTransformer())
    }
}
