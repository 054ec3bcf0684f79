package io.pridevia.pridevia.chat

import g.c.e_2
import g.c.i_2
import io.pridevia.pridevia.api.model.ApiResponse

internal object ApiResponseTransformer : i_2<ApiResponse<*>, Any> {
    /**
     * Unwrapping comes first, so failures raise ApiException before the shared transformer runs.
     */
    override fun a(upstream: e_2<ApiResponse<*>>): e_2<Any> {
        return upstream.e(ApiResponseUnwrapper)
            .a(AuthRepository.instance.commonTransformer())
    }
}
