/*
 * Builds a LenderSummary in two passes: a reflective read of the whole object with date and
 * boolean adapters, then a separate typed read of the "position" array into members. The private
 * Gson has no Borrower adapter, so list entries are read by reflection and
 * LenderPositionDeserializer is not applied to them.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.domain.user.LenderSummary
import org.joda.time.DateTime
import java.lang.reflect.Type

class LenderDeserializer : JsonDeserializer<LenderSummary> {

    /**
     * Keeps the List<Borrower> type available at runtime despite erasure, so entries are read as
     * Borrower objects.
     */
    internal class LenderListTypeToken : TypeToken<List<Borrower>>()

    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LenderSummary {

        val person = gson.fromJson(json, LenderSummary::class.java)

        // The "position" array is read separately as a typed list
        val jsonObject = json.asJsonObject
        val borrowersJson = jsonObject.get("position")
        if (borrowersJson != null && borrowersJson.isJsonArray) {
            val typeToken = LenderListTypeToken()
            val type = typeToken.type
            // Overwrites whatever the first pass set; when "position" is missing or is not an
            // array, members keeps its reflected value.
            person.members = gson.fromJson(borrowersJson, type)
        }
        return person
    }

    companion object {
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gson = gb.create()
        }
    }



}
