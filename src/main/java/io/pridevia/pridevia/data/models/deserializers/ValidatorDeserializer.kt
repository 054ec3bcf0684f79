/*
 * Builds a Validator from a JSON object by hand: the constraint is read first, and it decides
 * which params class the optional "params" member is parsed into.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.pridevia.pridevia.data.models.survey.Validator
import java.lang.reflect.Type

class ValidatorDeserializer : JsonDeserializer<Validator> {
    @Throws(JsonParseException::class)
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Validator {
        val validator = Validator()
        with(json.asJsonObject) {
            // A missing "constraint" key counts as NONE, so NONE params are still parsed.
            val constraint = if (this["constraint"] != null)
                context.deserialize<Validator.ConstraintType>(get("constraint"), Validator.ConstraintType::class.java)
            else
                Validator.ConstraintType.NONE
            // If the constraint deserializes to null, nothing is set and the Validator keeps its
            // defaults.
            constraint?.let {
                validator.constraint = it
                get("params")?.let {
                    // Only REGEX and NONE have params classes; for any other constraint the params
                    // member is ignored.
                    when (constraint) {
                        Validator.ConstraintType.REGEX -> validator.params = context.deserialize(it, Validator.RegexParams::class.java)
                        Validator.ConstraintType.NONE -> validator.params = context.deserialize(it, Validator.EmptyParams::class.java)
                        else -> {
                        }
                    }
                }
            }
        }
        return validator
    }
}
