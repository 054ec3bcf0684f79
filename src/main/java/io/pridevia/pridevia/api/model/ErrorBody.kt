/*
 * Gson-mapped error body whose code stays private, so only the message can be read from outside.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName

class ErrorBody {

    @SerializedName("code")
    private var code: Int = 0

    @SerializedName("message")
    var message: String? = null
        private set

}
