/*
 * Maps an activity-feed action from its integer code: the element's asInt value, which may come
 * from a number or a numeric string, goes to MessageAction.fromValue.
 */
package io.pridevia.pridevia.data.models.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import io.pridevia.pridevia.model.ActivityFeedItem
import java.lang.reflect.Type

class ActionTypeDeserializer : JsonDeserializer<ActivityFeedItem.MessageAction> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ActivityFeedItem.MessageAction {
        return ActivityFeedItem.MessageAction.fromValue(json.asInt)
    }
}
