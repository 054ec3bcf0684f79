/*
 * Describes a token by kind, value and optional MFA code, and turns it into JSON or into URL-safe
 * Base64 of that JSON. toBase64 calls toJson, turns it into text and encodes the UTF-8 bytes, so
 * both outputs carry the same keys. The kind is written through TokenType.getTypeString.
 */
package io.pridevia.pridevia.domain.user

import android.util.Base64
import com.google.gson.annotations.SerializedName
import com.elvishew.xlog.XLog
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

class InviteToken(
        @SerializedName("type")
        private val type: TokenType,
        @SerializedName("value")
        val value: String?,
        @SerializedName("mfaCode")
        private val mfaCode: String?
) {
    enum class TokenType(val value: Int) {
        @SerializedName("access")
        ACCESS(0),
        @SerializedName("refresh")
        REFRESH(1),
        @SerializedName("invitation")
        INVITATION(2),
        @SerializedName("registration")
        REGISTRATION(3),
        @SerializedName("registrationConfirmation")
        REGISTRATION_CONFIRMATION(4),
        @SerializedName("ResetPasswordRequest")
        RESET_PASSWORD_REQUEST(5),
        @SerializedName("ResetPasswordEmailValidation")
        RESET_PASSWORD_EMAIL_VALIDATION(6),
        @SerializedName("ResetPasswordMfaValidation")
        RESET_PASSWORD_MFA_VALIDATION(7),
        @SerializedName("ResetPasswordSetNewPassword")
        RESET_PASSWORD_SET_NEW(8);

        fun getTypeString() = when(this) {
            ACCESS -> "access"
            REFRESH -> "refresh"
            INVITATION -> "Invitation"
            REGISTRATION -> "Registration"
            REGISTRATION_CONFIRMATION -> "RegistrationConfirmation"
            RESET_PASSWORD_REQUEST -> "ResetPasswordRequest"
            RESET_PASSWORD_EMAIL_VALIDATION -> "ResetPasswordEmailValidation"
            RESET_PASSWORD_MFA_VALIDATION -> "ResetPasswordMfaValidation"
            RESET_PASSWORD_SET_NEW -> "ResetPasswordSetNewPassword"
        }

        companion object {}
    }

    fun toBase64(): String {
        val json = toJson().toString()
        val data = json.toByteArray(StandardCharsets.UTF_8)
        // URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out line breaks.
        // Padding is kept, so 10 bytes of JSON become 16 characters.
        return Base64.encodeToString(data, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        try {
            json.put("type", type.getTypeString())
            json.put("value", value)
            // A null value or mfaCode drops that key, since org.json removes a key put with null.
            json.put("mfaCode", mfaCode)
        } catch (e: JSONException) {
            XLog.tag(TAG).e("Error creationg JSON")
        }
        return json
    }

    companion object {
        private val TAG = InviteToken::class.java.simpleName
    }
}
