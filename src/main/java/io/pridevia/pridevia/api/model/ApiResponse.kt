/*
 * Gson-mapped generic envelope holding a success flag, a message, a typed payload and error
 * details.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.model.ErrorResponse

class ApiResponse<T> {
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("data")
    var data: T? = null
        /**
         * Outside code can read the payload but cannot replace it.
         */
        private set

    @SerializedName("message")
    var message: String? = null

    @SerializedName("losErrorData")
    var losErrorData: ErrorResponse? = null
}
