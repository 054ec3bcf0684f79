/*
 * Packs its single constructor value into a one-key JSON object under "password". A failed put is
 * logged, and the possibly empty object is still returned.
 */
package io.pridevia.pridevia.domain.user

import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject

class ResetPasswordConfirmationPayload(
    private val email: String
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("password", email)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }

        return json
    }

    companion object {
        @JvmStatic
        private val TAG = ResetPasswordConfirmationPayload::class.java.simpleName
    }
}
