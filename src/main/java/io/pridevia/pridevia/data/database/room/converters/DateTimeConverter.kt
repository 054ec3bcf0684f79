/*
 * Converts Joda DateTime values to and from text for Room using DateDeserializer's "yyyy-MM-dd
 * HH:mm:ss" formatter, so null or unparseable stored text reads back as null.
 */
package io.pridevia.pridevia.data.database.room.converters

import androidx.room.TypeConverter
import io.pridevia.pridevia.data.models.deserializers.DateDeserializer
import org.joda.time.DateTime

class DateTimeConverter {
    @TypeConverter
    fun toDateTime(value: String?): DateTime? {
        if (value == null) return null
        return try {
            DateDeserializer.getFormatter().parseDateTime(value)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    @TypeConverter
    fun toDateString(value: DateTime?): String? {
        return value?.toString(DateDeserializer.getFormatter())
    }
}
