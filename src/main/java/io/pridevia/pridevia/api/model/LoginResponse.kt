/*
 * Gson-mapped login result carrying a two-step flag, the user, both tokens, a phone number and a
 * count of new loan folders.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User

class LoginResponse {
    @SerializedName("twostep")
    var twostep: Boolean = false
        private set

    @SerializedName("user")
    var user: User? = null
        private set

    @SerializedName("token")
    var token: String? = null
        private set

    /**
     * This is the only field here with a public setter, so outside code can replace it.
     */
    @SerializedName("refreshToken")
    var refreshToken: String? = null

    @SerializedName("phone")
    var phone: String? = null
        private set

    @SerializedName("newLoanFolderCount")
    var newLoanFolderCount: Int? = null
        private set
}
