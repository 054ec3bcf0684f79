/*
 * Picks the concrete Condition subclass from the JSON "type" field and maps the whole object into
 * it. This uses a private Gson with no Condition adapter, so the nested calls never come back
 * here. A missing "type" key means REGEX, so untyped conditions become RegexRule.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.pridevia.pridevia.data.models.survey.Condition
import io.pridevia.pridevia.data.models.survey.Condition.ConditionType
import io.pridevia.pridevia.data.models.survey.CompareNumbersCondition
import io.pridevia.pridevia.data.models.survey.CompareWithDateCondition
import io.pridevia.pridevia.data.models.survey.DateOffsetRule
import io.pridevia.pridevia.data.models.survey.RegexRule
import org.joda.time.DateTime
import java.lang.reflect.Type

class ConditionDeserializer : JsonDeserializer<Condition> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Condition {

        val typeElement = json.asJsonObject.get("type")
        // A "type" whose value names no constant, or an explicit JSON null, makes Gson's enum
        // mapping return null. That case reaches the base Condition branch rather than the REGEX
        // default.
        var type: ConditionType? = ConditionType.REGEX
        if (typeElement != null) {
            type = gson.fromJson(typeElement, ConditionType::class.java)
        }

        return if (type != null) {
            // The when is an expression over a non-null enum, so it must list every ConditionType.
            // Adding a constant requires a new branch here.
            when(type) {
                ConditionType.REGEX ->  gson.fromJson(json, RegexRule::class.java)
                ConditionType.COMPARE_WITH_DATE -> gson.fromJson(json, CompareWithDateCondition::class.java)
                ConditionType.DAYS_FROM_TODAY -> gson.fromJson(json, DateOffsetRule::class.java)
                ConditionType.COMPARE_NUMBERS -> gson.fromJson(json, CompareNumbersCondition::class.java)
            }

        } else {
            gson.fromJson(json, Condition::class.java)
        }
    }

    companion object {

        /**
         * Subclass date fields go through DateDeserializer, and 1/0 or string flags go through
         * BooleanDeserializer.
         */
        private var gson : Gson
        init {
            val builder = GsonBuilder().apply {
                registerTypeAdapter(DateTime::class.java, DateDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
                registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            }
            gson = builder.create()
        }
    }
}
