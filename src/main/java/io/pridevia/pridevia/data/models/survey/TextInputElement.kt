/*
 * Adds text-input settings to Element: multiline, needConfirm, secure, placeholder and mask, read
 * from JSON by their SerializedName keys. Parceling writes Element's data first and then these
 * five fields in a fixed order, which the parcel constructor reads back. The creator drops one
 * string from the parcel before running that constructor.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

open class TextInputElement : Element, Parcelable {

    @SerializedName("multiline")
    private var multiline: Boolean = false
    @SerializedName("needConfirm")
    var needConfirm: Boolean = false
        private set
    @SerializedName("secure")
    var secure: Boolean = false
        private set
    @SerializedName("placeholder")
    var placeholder: String? = null
        private set
    @SerializedName("mask")
    var mask: String? = null
        private set

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        // Booleans travel as bytes, where any nonzero byte reads as true, in the same order
        // writeToParcel uses.
        multiline = parcel.readByte() != 0.toByte()
        needConfirm = parcel.readByte() != 0.toByte()
        secure = parcel.readByte() != 0.toByte()
        placeholder = parcel.readString()
        mask = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Matches only other TextInputElement instances; mask is left out of both equals and
        // hashCode, so the two stay consistent.
        if (other !is TextInputElement) return false
        if (!super.equals(other)) return false

        if (needConfirm != other.needConfirm) return false
        if (multiline != other.multiline) return false
        if (secure != other.secure) return false
        return if (placeholder != null) placeholder == other.placeholder else other.placeholder == null

    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + if (needConfirm) 1 else 0
        result = 31 * result + if (multiline) 1 else 0
        result = 31 * result + if (secure) 1 else 0
        result = 31 * result + if (placeholder != null) placeholder!!.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "TextInputElement{" +
                "needConfirm=" + needConfirm +
                ", " + "multiline=" + multiline +
                ", " + "secure=" + secure +
                ", placeholder=" + placeholder +
                ", mask=" + mask + super.toString() + "}"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Each flag is written as 1 or 0, which the parcel constructor reads back as a boolean.
        dest.writeByte((if (multiline) 1 else 0).toByte())
        dest.writeByte((if (needConfirm) 1 else 0).toByte())
        dest.writeByte((if (secure) 1 else 0).toByte())
        dest.writeString(placeholder)
        dest.writeString(mask)
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<TextInputElement> {
        override fun createFromParcel(parcel: Parcel): TextInputElement{
            // Skips a leading string before the element's own data
            parcel.readString()
            // The dropped string must come before the Element data, or every later read would
            // begin at the wrong position.
            return TextInputElement(parcel)
        }

        override fun newArray(size: Int): Array<TextInputElement?> {
            return arrayOfNulls(size)
        }
    }
}
