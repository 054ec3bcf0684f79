/*
 * A survey element that adds an optional input mask and placeholder to Element's fields. Gson
 * fills it from JSON through the SerializedName keys, or it is rebuilt from a Parcel.
 * writeToParcel appends mask and then placeholder after Element's data. The parcel constructor
 * reads them back in that order once super(parcel) has read Element's part. Equality and hashing
 * combine Element's result with both strings, and two nulls count as equal.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class ChoiceElement : Element {
    constructor()

    @SerializedName("mask")
    var mask: String? = null
        /**
         * Only this class can assign mask, so outside code sees it as read-only once Gson or the
         * parcel has set it.
         */
        private set

    @SerializedName("placeholder")
    var placeholder: String? = null

    /**
     * The reads must follow the order in writeToParcel: Element's fields first (in super), then
     * mask, then placeholder. Swapping the two reads would silently exchange the values.
     */
    constructor(parcel: Parcel) : super(parcel) {
        mask = parcel.readString()
        placeholder = parcel.readString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChoiceElement) return false
        if (!super.equals(other)) return false

        // This is a null-safe comparison: two null masks are equal, and a null and a non-null mask
        // differ.
        if (if (mask != null) mask != other.mask else other.mask != null) return false
        return if (placeholder != null) placeholder == other.placeholder else other.placeholder == null
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null field adds 0, and each step multiplies by 31, so objects that are equal under
        // equals always hash the same.
        result = 31 * result + (mask?.hashCode() ?: 0)
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DateElement{" +
                "mask='" + mask + '\''.toString() +
                "placeholder='" + placeholder + '\''.toString() +
                super.toString() +
                '}'.toString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(mask)
        dest.writeString(placeholder)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChoiceElement> {
            override fun createFromParcel(parcel: Parcel): ChoiceElement {
                parcel.readString()// discard the leading string
                return ChoiceElement(parcel)
            }

            override fun newArray(size: Int): Array<ChoiceElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
