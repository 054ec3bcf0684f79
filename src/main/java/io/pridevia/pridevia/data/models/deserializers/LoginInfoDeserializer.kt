/*
 * Reads a LoginResponse reflectively with a private Gson. It then fills refreshToken from a value
 * nested under "ref_token", replacing whatever the reflective pass set there.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.domain.entities.user.User
import java.lang.reflect.Type

class LoginInfoDeserializer : JsonDeserializer<LoginResponse> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LoginResponse {
        // Nested User values are resolved to their concrete class by UserDeserializer.
        val loginInfo = gson.fromJson(json, LoginResponse::class.java)
        // The refresh token sits inside the "ref_token" object
        val jObjectToken = json.asJsonObject.get("ref_token")
        if (jObjectToken != null) {
            // When "ref_token" is present, it must be an object carrying a "TF01" string; a
            // non-object or a missing key makes this line throw instead of leaving the token
            // unset.
            loginInfo.refreshToken = jObjectToken.asJsonObject.get("TF01").asString
        }

        return loginInfo
    }

    companion object {
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(User::class.java, UserDeserializer())
            gson = gb.create()
        }
    }
}
