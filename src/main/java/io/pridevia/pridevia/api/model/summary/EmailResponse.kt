/*
 * Gson-mapped response holding one email address that can be read but not set from outside.
 */
package io.pridevia.pridevia.api.model.summary

import com.google.gson.annotations.SerializedName

class EmailResponse {

    @SerializedName("email")
    var email: String? = null
        private set

}
