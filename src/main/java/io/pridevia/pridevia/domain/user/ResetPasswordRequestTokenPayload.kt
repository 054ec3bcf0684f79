package io.pridevia.pridevia.domain.user

import e.b.a.e_2
import org.json.JSONException
import org.json.JSONObject

class ResetPasswordRequestTokenPayload(
    private val email: String
) {

    /**
     * Builds a one-field body keyed "email".
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("email", email)
        } catch (e: JSONException) {
            // On failure an empty object is returned rather than an exception.
            e_2.b(TAG).b("Error creationg JSON")
        }

        return json
    }

    companion object {
        @JvmStatic
        private val TAG = ResetPasswordRequestTokenPayload::class.java.simpleName
    }
}
