/*
 * Models one survey form element as Gson reads it from JSON, including its validators, visibility
 * triggers and value type, and lets it travel between Android components as a Parcelable.
 * writeToParcel writes the runtime class name first, then the base fields, and each subclass
 * appends its own fields after calling super. Element.CREATOR reads that name to pick the matching
 * subclass constructor, while each subclass creator simply discards it. isValid applies regex
 * validators to string input.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.regex.Pattern

open class Element : Parcelable {

    @SerializedName("name")
    var name: String? = null
        private set

    @SerializedName("label")
    var label: String? = null
        private set

    @SerializedName("default")
    var defaultValue: String? = null
        private set

    /**
     * Parceled as an int, with -1 standing for null.
     */
    @SerializedName("type")
    private var type: ValueType? = null

    @SerializedName("validators")
    var validators: ArrayList<Validator>? = null
        private set

    @SerializedName("required")
    var isRequired = false

    @SerializedName("isHidden")
    var isHidden = false

    @SerializedName("triggers")
    var triggers: List<VisibilityRule>? = null
        private set

    /**
     * True for instances of the four listed classes and their subclasses, so a PlainElement also
     * counts as an input element because it extends RadioElement.
     */
    internal val isInputElement: Boolean
        get() = (this is RadioElement) or
                (this is ChoiceElement) or
                (this is TextInputElement) or
                (this is NumberElement)

    constructor()

    /**
     * Expects the class name to be consumed already by a creator; the reads must follow exactly
     * the order of writeToParcel after that name.
     */
    protected constructor(parcel: Parcel) {
        this.name = parcel.readString()
        this.label = parcel.readString()
        this.defaultValue = parcel.readString()
        val tmpType = parcel.readInt()
        this.type = if (tmpType == -1) null else ValueType.fromValue(tmpType)
        this.validators = parcel.createTypedArrayList(Validator.CREATOR)
        this.isRequired = parcel.readByte().toInt() != 0
        this.isHidden = parcel.readByte().toInt() != 0
        this.triggers = parcel.createTypedArrayList(VisibilityRule.CREATOR)
    }

    /**
     * Only String values are checked, so any other type passes, and only REGEX validators are used
     * here; the other constraint types are ignored. A REGEX validator is assumed to carry
     * RegexParams, since the cast throws otherwise. An empty string skips every pattern. matches()
     * needs the whole string to fit, so a pattern "[0-9]+" rejects "12a" and accepts "12". The
     * pattern is compiled anew on each call.
     */
    open fun isValid(elementValue: Any): Boolean {
        if (elementValue is String) {
            val stringValue: String = elementValue
            if (validators != null) {
                for (validator in validators!!) {
                    if (validator.constraint === Validator.ConstraintType.REGEX) {
                        val regex = (validator.params as Validator.RegexParams).normalizePattern()
                        if (stringValue.isNotEmpty() && !Pattern.compile(regex).matcher(stringValue).matches()) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * defaultValue takes no part in equality, matching hashCode, which also leaves it out.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Element) return false

        if (isRequired != other.isRequired) return false
        if (isHidden != other.isHidden) return false
        if (name != other.name) return false
        if (label != other.label) return false
        if (type != other.type) return false
        if (validators != other.validators) return false
        if (triggers != other.triggers) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (if (isRequired) 1 else 0)
        result = 31 * result + (validators?.hashCode() ?: 0)
        result = 31 * result + (triggers?.hashCode() ?: 0)
        result = 31 * result + (if (isHidden) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Element{" +
                "name='" + name + '\'' +
                ", label='" + label + '\'' +
                ", type=" + type +
                ", validators=" + validators +
                ", required=" + isRequired +
                '}'
    }

    /**
     * javaClass.name gives the runtime subclass name, and Element.CREATOR uses it to restore the
     * right type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(javaClass.name)
        parcel.writeString(this.name)
        parcel.writeString(this.label)
        parcel.writeString(this.defaultValue)
        // A null type is stored as -1, which the Parcel constructor turns back into null.
        parcel.writeInt(if (this.type == null) -1 else this.type!!.value)
        parcel.writeTypedList(this.validators)
        parcel.writeByte((if (this.isRequired) 1 else 0).toByte())
        parcel.writeByte((if (this.isHidden) 1 else 0).toByte())
        parcel.writeTypedList(this.triggers)
    }

    override fun describeContents() = 0

    enum class ValueType(val value: Int) {
        @SerializedName("string")
        STRING(0);

        companion object {
            /**
             * Any value with no matching constant falls back to STRING, and since STRING is the
             * only constant, every int yields STRING.
             */
            fun fromValue(value: Int): ValueType {
                for (audioType in values()) {
                    if (audioType.value == value) {
                        return audioType
                    }
                }

                return STRING
            }
        }
    }


    /**
     * Gson maps the JSON strings to constants; alternate names are accepted when reading, but the
     * primary name is used when writing. The JSON name "text" maps to LABEL.
     */
    enum class InputKind(val value: Int) {
        @SerializedName("textInput")
        TEXT_INPUT(0),

        @SerializedName("radio")
        RADIO(1),

        @SerializedName("date")
        DATE(2),

        @SerializedName("map")
        MAP(3),

        @SerializedName("number")
        NUMBER(4),

        @SerializedName("text")
        LABEL(5),

        @SerializedName("checkbox")
        CHECKBOX(6),

        @SerializedName("currency")
        CURRENCY(7),

        @SerializedName(value = "phone", alternate = ["phoneNumber"])
        PHONE_NUMBER(8),

        @SerializedName(value = "percent", alternate = ["percentage"])
        PERCENTAGE(9),

        @SerializedName("dropDown")
        DROPDOWN(10);

        companion object
    }

    class FieldFormatter(
        @SerializedName("maximumFractionDigits") var maximumFractionDigits: Int = 0,
        @SerializedName("minimumFractionDigits") var minimumFractionDigits: Int = 0,
        @SerializedName("maximumIntegerDigits") var maximumIntegerDigits: Int = 0,
        @SerializedName("minimumIntegerDigits") var minimumIntegerDigits: Int = 0

    ) : Parcelable {

        /**
         * Named arguments make the read order max fraction, max integer, min integer, min
         * fraction, which matches writeToParcel rather than the order of the constructor
         * parameters.
         */
        protected constructor(parcel: Parcel) : this(
            maximumFractionDigits = parcel.readInt(),
            maximumIntegerDigits = parcel.readInt(),
            minimumIntegerDigits = parcel.readInt(),
            minimumFractionDigits = parcel.readInt()
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is FieldFormatter) return false

            if (maximumFractionDigits != other.maximumFractionDigits) return false
            if (maximumIntegerDigits != other.maximumIntegerDigits) return false
            if (minimumIntegerDigits != other.minimumIntegerDigits) return false
            if (minimumFractionDigits != other.minimumFractionDigits) return false

            return true
        }

        override fun hashCode(): Int {
            var result = maximumFractionDigits
            result = 31 * result + maximumIntegerDigits
            result = 31 * result + minimumIntegerDigits
            result = 31 * result + minimumFractionDigits
            return result
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(maximumFractionDigits)
            parcel.writeInt(maximumIntegerDigits)
            parcel.writeInt(minimumIntegerDigits)
            parcel.writeInt(minimumFractionDigits)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FieldFormatter> {
                override fun createFromParcel(parcel: Parcel): FieldFormatter {
                    return FieldFormatter(parcel)
                }

                override fun newArray(size: Int): Array<FieldFormatter?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Element> = object : Parcelable.Creator<Element> {
            // A name that is not listed here, or a null one, restores a base Element that reads
            // only the base fields.
            override fun createFromParcel(parcel: Parcel): Element {
                // The class name written first selects the subclass to restore
                when (parcel.readString()) {
                    NumberFormatRule::class.java.name -> return NumberFormatRule(parcel)
                    PhoneRule::class.java.name -> return PhoneRule(parcel)
                    CurrencyControl::class.java.name -> return CurrencyControl(parcel)
                    TextInputElement::class.java.name -> return TextInputElement(parcel)
                    RadioElement::class.java.name -> return RadioElement(parcel)
                    MapElement::class.java.name -> return MapElement(parcel)
                    ChoiceElement::class.java.name -> return ChoiceElement(parcel)
                    NumberElement::class.java.name -> return NumberElement(parcel)
                    LabelElement::class.java.name -> return LabelElement(parcel)
                    CheckboxControl::class.java.name -> return CheckboxControl(parcel)
                    PlainElement::class.java.name -> return PlainElement(parcel)
                }
                return Element(parcel)
            }

            override fun newArray(size: Int): Array<Element?> {
                return arrayOfNulls(size)
            }
        }
    }
}
