/*
 * Lets Gson read booleans written as true/false, as numbers or as strings, and writes them back as
 * plain JSON booleans.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanDeserializer : JsonDeserializer<Boolean?>, JsonSerializer<Boolean?> {

    override fun serialize(
        src: Boolean?,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src)
    }

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): Boolean {

        // Only the number 1 counts as true, so 0, 2 or -1 give false. Strings must match "true" or
        // "1" exactly, so "TRUE" or "yes" give false.
        return if (json.asJsonPrimitive.isNumber) {
            json.asInt == 1

        } else if (json.asJsonPrimitive.isString) {
            json.asString == "true" || json.asString == "1"

        } else if (json.asJsonPrimitive.isBoolean) {
            json.asJsonPrimitive.asBoolean
        } else {
            // Reached only for a primitive that is neither number, string nor boolean.
            false //default
        }
    }
}
