/*
 * Parses timestamp strings with a fixed pattern ending in a numeric zone offset, and returns null
 * for an empty string.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import java.lang.reflect.Type

class FtDateDeserializer : JsonDeserializer<DateTime> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DateTime? {
        val value = json.asString
        var dateTime: DateTime? = null
        // An empty string stands for no date
        if (value.length != 0) {
            // withZoneUTC normalises the result to UTC, so a value at offset +0200 comes back two
            // hours earlier on the clock; text that does not match the pattern throws from Joda.
            dateTime = formatter.withZoneUTC().parseDateTime(value)
        }
        return dateTime
    }

    companion object {
        private val formatter = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")
    }
}
