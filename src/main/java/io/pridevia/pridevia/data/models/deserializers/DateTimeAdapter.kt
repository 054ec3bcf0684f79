package io.pridevia.pridevia.data.models.deserializers

import e.f.a.a.c.e_2
import org.joda.time.DateTime

class DateTimeAdapter : e_2<String, DateTime>() {

    fun parse(value: String?): DateTime? {
        return if (value != null) {
            try {
                DateDeserializer.dateTimeFormatter.parseDateTime(value)
            } catch (e: IllegalArgumentException) {
                null
            }
        } else {
            null
        }
    }

    override fun a(value: DateTime?): String? {
        return value?.toString(DateDeserializer.dateTimeFormatter)
    }
}
