/*
 * Reads any JSON primitive as a String, numbers included, and writes strings back as JSON string
 * primitives.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class StringDeserializer : JsonDeserializer<String>, JsonSerializer<String> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String = if (json.asJsonPrimitive.isNumber) json.asNumber.toString() else json.asString

    override fun serialize(
        src: String?,
        typeOfSrc: Type, context: JsonSerializationContext
    ): JsonElement {
        return JsonPrimitive(src)
    }

}
