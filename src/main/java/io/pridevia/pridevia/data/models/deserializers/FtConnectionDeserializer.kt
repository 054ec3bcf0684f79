/*
 * Reads a Connection entirely by reflection with a private Gson whose one custom adapter is
 * FtDateDeserializer, so its DateTime fields use that class's offset pattern instead of
 * DateDeserializer.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.pridevia.pridevia.model.Connection
import org.joda.time.DateTime
import java.lang.reflect.Type

class FtConnectionDeserializer : JsonDeserializer<Connection> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Connection {
        // The caller's context is not used, so adapters registered on the outer Gson do not apply
        // to fields inside Connection.
        return gson.fromJson(json, Connection::class.java)
    }

    companion object {
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, FtDateDeserializer())
            gson = gb.create()
        }
    }
}
