/*
 * Packs a phone number and password into a two-key JSON object. If a put fails, the error is
 * logged and the object is still returned, possibly missing keys, never null.
 */
package io.pridevia.pridevia.domain.user

import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject

class RegistrationTokenPayload(
    private val phone: String,
    private val password: String
) {

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("phone", phone)
            json.put("password", password)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }

        return json
    }

    companion object {
        @JvmStatic
        private val TAG = RegistrationTokenPayload::class.java.simpleName
    }
}
