/*
 * Turns one survey element JSON object into the concrete Element subclass named by its "control"
 * field. The kind is read first with a private Gson. The whole object is then read again by
 * reflection as the class chosen in the when. The same Gson, built once in the companion, supplies
 * the date, boolean, validator and condition adapters for both reads. The result is null when the
 * control value cannot be mapped or reaches the else branch.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.data.models.survey.CheckboxControl
import io.pridevia.pridevia.data.models.survey.ChoiceElement
import io.pridevia.pridevia.data.models.survey.Condition
import io.pridevia.pridevia.data.models.survey.CurrencyControl
import io.pridevia.pridevia.data.models.survey.Element
import io.pridevia.pridevia.data.models.survey.LabelElement
import io.pridevia.pridevia.data.models.survey.MapElement
import io.pridevia.pridevia.data.models.survey.NumberElement
import io.pridevia.pridevia.data.models.survey.NumberFormatRule
import io.pridevia.pridevia.data.models.survey.PhoneRule
import io.pridevia.pridevia.data.models.survey.PlainElement
import io.pridevia.pridevia.data.models.survey.RadioElement
import io.pridevia.pridevia.data.models.survey.TextInputElement
import io.pridevia.pridevia.data.models.survey.Validator
import org.joda.time.DateTime
import java.lang.reflect.Type

class ElementDeserializer : JsonDeserializer<Element> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Element? {
        var element: Element? = null
        // The "control" field picks the concrete element class; text input when it is missing
        var controlType: Element.InputKind? = Element.InputKind.TEXT_INPUT
        val controlJson = json.asJsonObject.get("control")

        // The enum adapter yields null for a value it does not recognise, so an unknown "control"
        // leaves controlType null and the method returns null instead of throwing.
        if (null != controlJson) controlType = gson.fromJson<Element.InputKind>(controlJson, Element.InputKind::class.java)


        if (null != controlType) {
            // Each kind maps to one class here; a kind added to Element.InputKind needs its own
            // branch, since the else branch leaves the result null.
            when (controlType) {
                Element.InputKind.TEXT_INPUT -> {
                    element = gson.fromJson<TextInputElement>(json, TextInputElement::class.java)
                    // Logs the whole parsed text-input element at debug level under the "parse"
                    // tag, so toString runs for every text input read.
                    XLog.tag("parse").d(element!!.toString())
                }

                Element.InputKind.RADIO -> element = gson.fromJson(json, RadioElement::class.java)

                Element.InputKind.DATE -> element = gson.fromJson<ChoiceElement>(json, ChoiceElement::class.java)

                Element.InputKind.MAP -> element = gson.fromJson<MapElement>(json, MapElement::class.java)

                Element.InputKind.NUMBER -> element = gson.fromJson<NumberElement>(json, NumberElement::class.java)

                Element.InputKind.LABEL -> element = gson.fromJson<LabelElement>(json, LabelElement::class.java)

                Element.InputKind.CHECKBOX -> element = gson.fromJson<CheckboxControl>(json, CheckboxControl::class.java)

                Element.InputKind.CURRENCY -> element = gson.fromJson<CurrencyControl>(json, CurrencyControl::class.java)

                Element.InputKind.PHONE_NUMBER -> element = gson.fromJson<PhoneRule>(json, PhoneRule::class.java)
                Element.InputKind.PERCENTAGE -> element = gson.fromJson<NumberFormatRule>(json, NumberFormatRule::class.java)
                Element.InputKind.DROPDOWN -> element = gson.fromJson<PlainElement>(json, PlainElement::class.java)

                else -> {
                }
            }
        }

        return element
    }

    /**
     * Shared by all instances and built once. It registers no adapter for Element or its
     * subclasses, so the concrete reads use reflection and never re-enter this deserializer.
     */
    companion object {
        private val gson: Gson

        init {
            val gb = GsonBuilder()
            gb.registerTypeAdapter(DateTime::class.java, DateDeserializer())
            // Registered for the primitive boolean type only, so Kotlin non-null Boolean fields
            // use BooleanDeserializer while nullable ones fall back to Gson's default handling.
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanDeserializer())
            gb.registerTypeAdapter(Validator::class.java, ValidatorDeserializer())
            gb.registerTypeAdapter(Condition::class.java, ConditionDeserializer())
            gson = gb.create()
        }
    }
}
