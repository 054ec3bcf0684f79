/*
 * Parses date strings from JSON by trying a fixed list of Joda patterns in order and returning the
 * first that fits. An empty string becomes null, and text matching no pattern throws
 * IllegalArgumentException. The class also exposes the plain date-time formatter that
 * DateTimeConverter uses for stored values.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.lang.reflect.Type

class DateDeserializer : JsonDeserializer<DateTime> {
    @Throws(JsonParseException::class, IllegalArgumentException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DateTime? {
        val s = json.asString
        if (s.isEmpty()) return null
        // For example, "2020-05-01" fails the date-time pattern and parses as midnight UTC with
        // the date-only one. "05-01-2020" fails the first three and matches the US pattern.
        for (formatter in formatters) {
            try {
                return formatter.parseDateTime(s)
            } catch (e: IllegalArgumentException) {
                // continue
            }
        }
        throw IllegalArgumentException("Input does not match any pattern: $s")
    }

    companion object {

        private val dateTimeFormatter: DateTimeFormatter =
            DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")

        private val dateOnlyFormatter: DateTimeFormatter =
            DateTimeFormat.forPattern("yyyy-MM-dd")

        private val usDateFormatter: DateTimeFormatter =
            DateTimeFormat.forPattern("MM-dd-yyyy")

        private val isoFormatter: DateTimeFormatter =
            DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")

        /**
         * This returns the formatter without withZoneUTC, so it works in the default zone, unlike
         * the parsing list.
         */
        fun getFormatter(): DateTimeFormatter { return dateTimeFormatter }

        /**
         * Order sets precedence. isoFormatter is not pinned to UTC, so the offset it reads from
         * the text fixes the instant.
         */
        private val formatters = arrayOf(dateTimeFormatter.withZoneUTC(), dateOnlyFormatter.withZoneUTC(),
                isoFormatter, usDateFormatter.withZoneUTC())
    }
}
