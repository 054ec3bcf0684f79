package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.pridevia.pridevia.model.Message3
import java.lang.reflect.Type

class ActionTypeDeserializer : JsonDeserializer<Message3.MessageAction> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Message3.MessageAction {
        // The action arrives as an integer code; non-numeric input makes asInt throw.
        return Message3.MessageAction.fromValue(json.asInt)
    }
}
