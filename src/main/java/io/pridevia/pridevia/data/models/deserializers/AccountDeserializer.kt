/*
 * Builds a Workspace from account JSON that comes in one of two shapes. When the object holds a
 * "general" object, that inner object is mapped reflectively, and then id, is_owner and the nested
 * owner's id and names are copied in by hand. Otherwise the whole element is mapped, and a flat
 * "owner" flag is read as a boolean or as a 1/0 number. Both paths use a private Gson with no
 * Workspace adapter, so mapping never re-enters this deserializer.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.entities.user.User
import org.joda.time.DateTime
import java.lang.reflect.Type

/**
 * Custom deserializer for Account model class
 */
class AccountDeserializer : JsonDeserializer<Workspace> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Workspace {
        if (json.isJsonObject) {
            val generalJson = json.asJsonObject.get("general")
            if (generalJson != null && generalJson.isJsonObject) {
                // The reflective pass fills only @Expose fields, so id and owner details are set
                // explicitly below, and these explicit values override whatever the pass produced.
                val account = gson.fromJson(generalJson, Workspace::class.java)

                val properties = generalJson.asJsonObject
                val idJson = properties.get("id")
                if (idJson != null && idJson.isJsonPrimitive) {
                    account.id = idJson.asString
                }

                val isOwnerJson = properties.get("is_owner")
                if (isOwnerJson != null && isOwnerJson.isJsonPrimitive) {
                    account.owner = isOwnerJson.asBoolean
                }

                val ownerJson = properties.get("owner")
                if (ownerJson != null && ownerJson.isJsonObject) {
                    val ownerIdJson = ownerJson.asJsonObject.get("id")
                    account.ownerId = ownerIdJson.asString

                    val ownerFirstNameJson = ownerJson.asJsonObject.get("first_name")
                    // A JSON null name is neither an object nor a primitive, so it falls to the
                    // else branch and becomes "", as does a missing key.
                    if (ownerFirstNameJson != null && (ownerFirstNameJson.isJsonObject || ownerFirstNameJson is JsonPrimitive)) {
                        try {
                            account.firstName = ownerFirstNameJson.asString
                        } catch (e: ClassCastException) {
                            account.firstName = ""
                        } catch (e: IllegalStateException) {
                            account.firstName = ""
                        }
                    } else {
                        account.firstName = ""
                    }

                    val ownerLastNameJson = ownerJson.asJsonObject.get("last_name")
                    if (ownerLastNameJson != null && (ownerLastNameJson.isJsonObject || ownerLastNameJson is JsonPrimitive)) {
                        try {
                            account.lastName = ownerLastNameJson.asString
                        } catch (e: ClassCastException) {
                            account.lastName = ""
                        } catch (e: IllegalStateException) {
                            account.lastName = ""
                        }
                    } else {
                        account.lastName = ""
                    }
                }

                return account
            }
        }

        // This is the flat shape, or a "general" key that is not an object.
        val account = gson.fromJson(json, Workspace::class.java)
        val ownerJson = json.asJsonObject.get("owner")

        // A numeric flag is true only when it equals 1, so 1 gives true and 0 or 2 give false. A
        // string such as "1" is neither boolean nor number here, so the reflectively mapped value
        // stays.
        if (ownerJson != null && ownerJson.isJsonPrimitive) {
            val ownerJsonPrimitive = ownerJson.asJsonPrimitive
            if (ownerJsonPrimitive.isBoolean) {
                account.owner = ownerJsonPrimitive.asBoolean
            }
            if (ownerJsonPrimitive.isNumber) {
                account.owner = ownerJson.asInt == 1
            }
        }

        return account
    }

    companion object {

        private var gson: Gson
        init {
            val builder = GsonBuilder().apply {
                excludeFieldsWithoutExposeAnnotation()
                registerTypeAdapter(DateTime::class.java, DateDeserializer())
                registerTypeAdapter(User::class.java, UserDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            }
            gson = builder.create()
        }
    }
}
