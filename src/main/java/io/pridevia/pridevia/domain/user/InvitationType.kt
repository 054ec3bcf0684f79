/*
 * Lists notification channels with numeric codes and Gson names, and turns a channel into a
 * one-key JSON object under "notificationType"; NONE has no annotation, so Gson uses its constant
 * name.
 */
package io.pridevia.pridevia.domain.user

import com.google.gson.annotations.SerializedName
import com.elvishew.xlog.XLog
import org.json.JSONException
import org.json.JSONObject

enum class InvitationType(val value: Int) {
    @SerializedName("email")
    EMAIL(0),
    @SerializedName("sms")
    SMS(1),
    @SerializedName("push")
    PUSH(2),
    NONE(3);

    fun getTypeString() = when(this) {
        EMAIL -> "email"
        SMS -> "sms"
        PUSH -> "push"
        // org.json removes a key that is put with null, so NONE yields an empty JSON object.
        NONE -> null
    }

    val jSONImplementation: JSONObject
        get() {
            val json = JSONObject()
            try{
                json.put("notificationType", getTypeString())
            } catch (e: JSONException) {
                XLog.tag(TAG).e("Error creationg JSON")
            }
            return json
        }

    companion object {
        private val TAG = InvitationType::class.java.simpleName
    }
}
