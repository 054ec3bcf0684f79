/*
 * Wraps one email address into a JSON object under the key "email". A JSON error is logged, and
 * the object is still returned as built so far.
 */
package io.pridevia.pridevia.domain.user

import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject

class InvitationTokenPayload(private val email: String) {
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
        private val TAG = InvitationTokenPayload::class.java.simpleName
    }
}
