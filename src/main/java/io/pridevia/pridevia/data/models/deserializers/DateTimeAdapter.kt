/*
 * Converts DateTime values to and from the strings DBFlow stores, using the DateDeserializer
 * formatter both ways so stored text parses back; null or unparseable text loads as null.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.raizlabs.android.dbflow.converter.TypeConverter
import org.joda.time.DateTime

class DateTimeAdapter : TypeConverter<String, DateTime>() {

    override fun getModelValue(value: String?): DateTime? {
        return if (value != null) {
            try {
                DateDeserializer.getFormatter().parseDateTime(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            null
        }
    }

    override fun getDBValue(value: DateTime?): String? {
        return value?.toString(DateDeserializer.getFormatter())
    }
}
