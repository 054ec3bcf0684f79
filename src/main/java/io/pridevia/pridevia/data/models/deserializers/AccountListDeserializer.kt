/*
 * Turns either a bare JSON array or an object's "accounts" array into a list of Workspace. Each
 * element passes through AccountDeserializer via a private Gson, and any other shape ends in a
 * RuntimeException.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.model.Workspace
import java.lang.reflect.Type

/**
 * Expects a JSONArray, or a JSON object holding an "accounts" array, and maps each element as a Workspace
 */
class AccountListDeserializer : JsonDeserializer<List<Workspace>> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): List<Workspace> {
        if (json.isJsonArray) {
            return gson.fromJson(json, accountListType)
        }

        if (json.isJsonObject) {
            var jsonObject = json.asJsonObject.get("accounts")
            if (jsonObject.isJsonArray) {
                return gson.fromJson(jsonObject, accountListType)
            }
        }

        throw RuntimeException("Unexpected JSON type: " + json.javaClass)
    }

    companion object {
        private var gson: Gson

        init {
            val builder = GsonBuilder().apply {
                // Only the element type is registered, so the list itself is mapped by Gson's own
                // collection handling and this class is not re-entered.
                registerTypeAdapter(Workspace::class.java, AccountDeserializer())
            }
            gson = builder.create()
        }

        /**
         * TypeToken keeps the generic List<Workspace> type that erasure would drop from a class
         * literal, so Gson knows each element's type.
         */
        private val accountListType = object : TypeToken<List<Workspace>>() {}.type
    }
}
