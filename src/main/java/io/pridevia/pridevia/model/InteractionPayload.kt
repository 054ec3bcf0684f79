/*
 * Gson-mapped body that pairs an interaction id and version with a mutable list of part id and
 * value pairs, using the same JSON keys as Interaction.
 */
package io.pridevia.pridevia.model

import com.google.gson.annotations.SerializedName

class InteractionPayload {

    @SerializedName("id")
    var interactionId: String? = null

    @SerializedName("version")
    var version: String? = null

    @SerializedName("parts")
    var parts: MutableList<PayloadPart>? = null

    class PayloadPart {

        @SerializedName("id")
        var partId: String? = null

        @SerializedName("value")
        var value: String? = null
    }
}
