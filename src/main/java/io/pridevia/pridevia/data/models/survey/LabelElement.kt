/*
 * Adds optional bold and italic text styling to an element, read from the JSON key attributes.
 * Parcel data holds the base element fields followed by the attributes as a nested Parcelable.
 * Equality and hashing extend the base versions with the attributes.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LabelElement : Element {

    @SerializedName("attributes")
    var attributes: TextAttributes? = null
        private set

    constructor() : super()

    /**
     * Follows the base fields in the same order that writeToParcel writes them; a null attributes
     * value is written as a null marker and read back as null.
     */
    constructor(parcel: Parcel) : super(parcel) {
        attributes = parcel.readParcelable(TextAttributes::class.java.classLoader)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LabelElement) return false
        if (!super.equals(other)) return false

        return attributes == other.attributes
    }

    override fun hashCode(): Int {
        return 31 * super.hashCode() + (attributes?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "LabelElement{" +
                ", attributes=" + attributes +
                "${super.toString()}}"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Stays after super.writeToParcel so the Parcel constructor finds it after the base
        // fields.
        dest.writeParcelable(this.attributes, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Holds two style flags, each false unless set by JSON, and parcels them as one byte each,
     * bold first.
     */
    class TextAttributes : Parcelable {

        @SerializedName("bold")
        private var bold: Boolean = false

        @SerializedName("italic")
        private var italic: Boolean = false

        val isBold: Boolean
            get() = bold

        val isItalic: Boolean
            get() = italic

        constructor()

        protected constructor(parcel: Parcel) {
            // The read order must match writeToParcel: bold, then italic.
            this.bold = parcel.readByte().toInt() != 0
            this.italic = parcel.readByte().toInt() != 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextAttributes) return false

            if (bold != other.bold) return false
            if (italic != other.italic) return false

            return true
        }

        override fun hashCode(): Int {
            var result = if (bold) 1 else 0
            result = 31 * result + (if (italic) 1 else 0)
            return result
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeByte((if (this.bold) 1 else 0).toByte())
            dest.writeByte((if (this.italic) 1 else 0).toByte())
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TextAttributes> = object : Parcelable.Creator<TextAttributes> {
                override fun createFromParcel(source: Parcel): TextAttributes {
                    return TextAttributes(source)
                }

                override fun newArray(size: Int): Array<TextAttributes?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<LabelElement> = object : Parcelable.Creator<LabelElement> {
            override fun createFromParcel(source: Parcel): LabelElement {
                // Skip the class name written by Element.writeToParcel
                source.readString()
                return LabelElement(source)
            }

            override fun newArray(size: Int): Array<LabelElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
