/*
 * Extends an element with integer max and min bounds from JSON, which default to 0 when absent.
 * Parcel data appends max and then min after the base fields, and equality and hashing include
 * both bounds.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class NumberElement : Element {

    @SerializedName("max")
    var max = 0
        private set

    @SerializedName("min")
    var min = 0
        private set


    constructor() : super()

    /**
     * Reads max before min, after the base fields, in the same order as writeToParcel.
     */
    constructor(parcel: Parcel) : super(parcel) {
        this.max = parcel.readInt()
        this.min = parcel.readInt()
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NumberElement) return false
        if (!super.equals(other)) return false

        if (max != other.max) return false
        if (min != other.min) return false

        return true
    }

    /**
     * Mixes max and then min into the base hash with the same factor 31 that Element uses.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + max
        result = 31 * result + min
        return result
    }

    override fun toString(): String {
        return "NumberElement{ ${super.toString()}" +
                " max=" + max +
                " min=" + min +
                "${super.toString()} }"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // The order max then min must stay in step with the Parcel constructor.
        dest.writeInt(this.max)
        dest.writeInt(this.min)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NumberElement> = object : Parcelable.Creator<NumberElement> {
            override fun createFromParcel(parcel: Parcel): NumberElement {
                // Skip the class name written by Element.writeToParcel
                parcel.readString()

                return NumberElement(parcel)
            }

            override fun newArray(size: Int): Array<NumberElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
