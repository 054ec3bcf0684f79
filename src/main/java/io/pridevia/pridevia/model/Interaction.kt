/*
 * Describes an interaction as Gson reads it: an id, a title, a code and a version, plus an ordered
 * list of parts. Each part is static text, a set of choices or a text input, and can carry an
 * optional widget hint. The whole tree is Parcelable. Each parent nests its children with
 * writeTypedList and reads them back with createTypedArrayList and the child's CREATOR. Enum
 * fields are parcelled as ordinals, with -1 for null, and each Parcel constructor reads its fields
 * in the order its writeToParcel writes them.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Interaction() : Parcelable {

    enum class WidgetType(val value: Int) {
        @SerializedName("radiobutton")
        RADIO_BUTTON(0),

        @SerializedName("drop-down-menu")
        DROP_DOWN_MENU(1),

        UNKNOWN(2);

        companion object
    }

    enum class PartKind(val value: Int) {
        @SerializedName("static-text")
        STATIC_TEXT(0),

        @SerializedName("choices")
        CHOICES(1),

        @SerializedName("text-input")
        TEXT_INPUT(2);

        companion object
    }

    /**
     * Private with no setter; outside code reads it only through getId().
     */
    @SerializedName("id")
    private var interactionId: String? = null

    @SerializedName("title")
    private var title: String? = null

    /**
     * Public to read, private to write. In this class only the parcel constructor assigns it, and
     * Gson fills it through reflective field access.
     */
    @SerializedName("code")
    var code: String? = null
        private set

    @SerializedName("version")
    var version: String? = null
        private set

    @SerializedName("parts")
    var parts: List<Part>? = null
        private set

    protected constructor(parcel: Parcel) : this() {
        interactionId = parcel.readString()
        title = parcel.readString()
        code = parcel.readString()
        version = parcel.readString()
        // Rebuilds each Part through Part.CREATOR, first reading the element count that
        // writeTypedList wrote.
        parts = parcel.createTypedArrayList(Part.CREATOR) as List<Part>
    }

    fun getId(): String? {
        return interactionId
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(interactionId)
        parcel.writeString(title)
        parcel.writeString(code)
        parcel.writeString(version)
        // Writes the list size, then each Part through its own writeToParcel.
        parcel.writeTypedList(parts)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object InteractionHelper {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Interaction> {
            override fun createFromParcel(parcel: Parcel): Interaction {
                return Interaction(parcel)
            }

            override fun newArray(size: Int): Array<Interaction?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Part() : Parcelable {

        @SerializedName("id")
        var partId: String? = null
            private set

        @SerializedName("kind")
        var kind: Interaction.PartKind? = null
            private set

        @SerializedName("text")
        var text: String? = null
            private set

        @SerializedName("label")
        var label: String? = null
            private set

        @SerializedName("defaultChoiceId")
        var defaultChoiceId: String? = null
            private set

        @SerializedName("sensitive")
        var sensitive: Boolean = false
            private set

        @SerializedName("emphasized")
        var emphasized: Boolean = false
            private set

        /**
         * Unlike the other Part properties, this one has a public setter, so callers can replace
         * the suggested widget after parsing.
         */
        @SerializedName("suggestedWidgetType")
        var suggestedWidgetType: WidgetType? = null

        @SerializedName("choices")
        var choices: List<Choice>? = null
            private set

        protected constructor(parcel: Parcel) : this() {
            partId = parcel.readString()
            // -1 marks a missing enum value in the parcel
            val readInt = parcel.readInt()
            // Here -1 gives back null rather than a default constant, so a null kind stays null
            // across the round trip.
            kind = if (readInt == -1) {
                null
            } else {
                Interaction.PartKind.values()[readInt]
            }
            text = parcel.readString()
            label = parcel.readString()
            defaultChoiceId = parcel.readString()
            // Each Boolean travels as one byte, 1 for true and 0 for false, matching
            // writeToParcel.
            sensitive = parcel.readByte() != 0.toByte()
            emphasized = parcel.readByte() != 0.toByte()
            val widgetTypeOrdinal = parcel.readInt()
            // Follows the same -1 convention as kind. Ordinals index WidgetType.values(), so 0
            // gives RADIO_BUTTON and 2 gives UNKNOWN.
            suggestedWidgetType = if (widgetTypeOrdinal == -1) {
                null
            } else {
                WidgetType.values()[widgetTypeOrdinal]
            }
            choices = parcel.createTypedArrayList(Choice.CREATOR) as List<Choice>
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(partId)
            parcel.writeInt(if (kind == null) -1 else kind!!.ordinal)
            parcel.writeString(text)
            parcel.writeString(label)
            parcel.writeString(defaultChoiceId)
            parcel.writeByte(if (sensitive) 1 else 0)
            parcel.writeByte(if (emphasized) 1 else 0)
            // Writes the ordinal or -1. It is read back at the same position, after the two flag
            // bytes.
            parcel.writeInt(if (suggestedWidgetType == null) -1 else suggestedWidgetType!!.ordinal)
            parcel.writeTypedList(choices)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object PartHelper {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Part> {
                override fun createFromParcel(parcel: Parcel): Part {
                    return Part(parcel)
                }

                override fun newArray(size: Int): Array<Part?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * An option held in Part.choices. It parcels only its id and label, in that order.
     */
    class Choice() : Parcelable {

        @SerializedName("id")
        var choiceId: String? = null
            private set

        @SerializedName("label")
        var label: String? = null
            private set

        protected constructor(parcel: Parcel) : this() {
            choiceId = parcel.readString()
            label = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(choiceId)
            parcel.writeString(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object ChoiceHelper {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Choice> {
                override fun createFromParcel(parcel: Parcel): Choice {
                    return Choice(parcel)
                }

                override fun newArray(size: Int): Array<Choice?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
