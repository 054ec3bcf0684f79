/*
 * Gson error body: numeric error_type, zero when absent, and message.
 */
package io.pridevia.pridevia.model

import com.google.gson.annotations.SerializedName

class ErrorResponse {
    @SerializedName("error_type")
    var errorType = 0

    @SerializedName("message")
    var message: String? = null
}
