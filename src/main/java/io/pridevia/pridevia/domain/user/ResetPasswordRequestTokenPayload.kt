/*
 * Packs an email into a one-key JSON object under "email". A failed put is logged, and the
 * possibly empty object is still returned.
 */
package io.pridevia.pridevia.domain.user

import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject

class ResetPasswordRequestTokenPayload(
    private val email: String
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("email", email)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }

        return json
    }

    companion object {
        @JvmStatic
        private val TAG = ResetPasswordRequestTokenPayload::class.java.simpleName
    }
}
