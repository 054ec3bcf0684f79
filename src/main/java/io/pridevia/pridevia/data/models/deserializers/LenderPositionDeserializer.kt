/*
 * Reads a Borrower by reflection with a plain Gson. When the object holds a "primaryLoanOfficer"
 * object, it then replaces details with a new LenderSummary filled from six of that object's
 * fields. getStringProperty keeps this copy from failing on missing or non-scalar values by
 * turning them into empty strings.
 */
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
     * Returns the text of any JSON primitive, so a numeric id 42 becomes "42"; a missing key, JSON
     * null, object or array gives an empty string.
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
        val position = gson.fromJson(json, Borrower::class.java)

        if (json.isJsonObject) {
            val positionJson = json.asJsonObject
            val primaryLoanOfficerJson = positionJson.get("primaryLoanOfficer")

            // The primary loan officer is copied field by field into a new lender
            if (primaryLoanOfficerJson != null && primaryLoanOfficerJson.isJsonObject) {
                val officerJson = primaryLoanOfficerJson.asJsonObject


                // A fresh LenderSummary discards any details the reflective read produced, and
                // fields not copied below keep their constructor defaults.
                position.details = LenderSummary()
                // Key names differ from property names here: "id" goes to userId and "image" to
                // avatarUrl.
                position.details!!.userId = getStringProperty(officerJson, "id")
                position.details!!.email = getStringProperty(officerJson, "email")
                position.details!!.title = getStringProperty(officerJson, "title")
                position.details!!.firstName = getStringProperty(officerJson, "firstName")
                position.details!!.lastName = getStringProperty(officerJson, "lastName")
                position.details!!.avatarUrl = getStringProperty(officerJson, "image")
            }

        }



        return position
    }

    companion object {
        private val gson = GsonBuilder().create()
    }
}
