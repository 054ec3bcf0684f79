/*
 * Carries an id and a status string from JSON and across Parcels, with equality and hashing based
 * on both fields.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class QuickPricingId : Parcelable {

    @SerializedName("id")
    val id: String?

    @SerializedName("status")
    private val status: String?

    protected constructor( parcel: Parcel) {
        // The only constructor reads id and then status, in the order writeToParcel writes them; a
        // string written as null reads back as null.
        id = parcel.readString()
        status = parcel.readString()
    }

    /**
     * Two instances are equal only when both id and status match, with nulls compared as values.
     * hashCode uses the same two fields, so the two methods stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is QuickPricingId) return false
        if (id != other.id) {
            return false
        }
        return status == other.status
    }

    override fun hashCode(): Int {
        // A null counts as 0, so with both fields null the hash is 31*0+0 = 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (status?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "QuickPricingId{" +
                "quickPricingId='" + id + '\''.toString() +
                ", status=" + status +
                '}'.toString()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<QuickPricingId> {
        override fun createFromParcel(parcel: Parcel): QuickPricingId {
            return QuickPricingId(parcel)
        }

        override fun newArray(size: Int): Array<QuickPricingId?> {
            return arrayOfNulls(size)
        }
    }

}
