package io.pridevia.pridevia.domain.user

import e.b.a.e_2
import org.json.JSONException
import org.json.JSONObject

class ResetPasswordConfirmationPayload(
    private val email: String
) {

    /**
     * Builds a one-field body whose only key is "password".
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("password", email)
        } catch (e: JSONException) {
            // On failure an empty object is returned rather than an exception.
            e_2.b(TAG).b("Error creationg JSON")
        }

        return json
    }

    companion object {
        @JvmStatic
        private val TAG = ResetPasswordConfirmationPayload::class.java.simpleName
    }
}
