package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.domain.user.LenderSummary
import java.lang.reflect.Type

class LenderPositionDeserializer : JsonDeserializer<Borrower> {
    /**
     * Missing, JSON null, array or object values all give an empty string. Numbers and booleans
     * come back in their text form.
     */
    private fun getStringProperty(jsonObject: JsonObject, propName: String): String {
        val propertyJ = jsonObject.get(propName)
        val property: String
        if (propertyJ != null) {
            if (propertyJ.isJsonPrimitive) {
                property = propertyJ.asJsonPrimitive.asString
            } else {
                property = ""
            }
        } else {
            property = ""
        }
        return property
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Borrower {
        // A plain Gson with no adapters fills every other field by reflection.
        val position = gson.fromJson(json, Borrower::class.java)

        if (json.isJsonObject) {
            val jobj = json.asJsonObject
            val kondyljer_e = jobj.get("primaryLoanOfficer")

            // The primary loan officer is copied field by field into a new lender
            if (kondyljer_e != null && kondyljer_e.isJsonObject) {
                val jk = kondyljer_e.asJsonObject


                // A new LenderSummary replaces any details read above, and fields other than these
                // six keep their constructor values. A missing or non-object officer leaves
                // details as first read.
                position.details = LenderSummary()
                position.details!!.userId = getStringProperty(jk, "id")
                position.details!!.email = getStringProperty(jk, "email")
                position.details!!.title = getStringProperty(jk, "title")
                position.details!!.firstName = getStringProperty(jk, "firstName")
                position.details!!.lastName = getStringProperty(jk, "lastName")
                position.details!!.avatarUrl = getStringProperty(jk, "image")
            }

        }



        return position
    }

    companion object {
        private val gson = GsonBuilder().create()
    }
}
