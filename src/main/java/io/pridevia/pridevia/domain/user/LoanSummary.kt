/*
 * Extends User with loan data: a code, three ints, four nullable flags and a list of LenderSummary
 * entries, which Gson fills under the annotated keys. The CREATOR discards one string before
 * passing the parcel to the constructor. Each lender inside the parcel is rebuilt through
 * LenderSummary.CREATOR. findPrimaryLender picks one lender from the list.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User

/**
 * Loan with its lenders. User fields are parcelled first, then the fields below, in the same
 * order on write and read.
 */
class LoanSummary : User, Parcelable {

    @SerializedName("LEFKCF14PK01")
    var code: String? = null

    @SerializedName("TF44")
    var index: Int = 0

    @SerializedName("TF45")
    var total: Int = 0

    @SerializedName("TF46")
    var size: Int = 0

    @SerializedName("TF47")
    var active: Boolean? = null

    @SerializedName("TF48")
    var verified: Boolean? = null

    @SerializedName("TF49")
    var pending: Boolean? = null

    @SerializedName("TF50")
    var enabled: Boolean? = null

    @SerializedName("lenders")
    var lenders: List<LenderSummary>? = null

    constructor(): super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(code)
        dest.writeInt(index)
        dest.writeInt(total)
        dest.writeInt(size)
        // writeValue tags each value with its type, so a null flag reads back as null from
        // readValue instead of turning into false.
        dest.writeValue(active)
        dest.writeValue(verified)
        dest.writeValue(pending)
        dest.writeValue(enabled)
        // Stores the count and then each lender through its own writeToParcel. A null list is
        // stored as null, and createTypedArrayList below returns null for it.
        dest.writeTypedList(lenders)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel): super(parcel) {
        code = parcel.readString()
        index = parcel.readInt()
        total = parcel.readInt()
        size = parcel.readInt()
        active = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        verified = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        pending = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        enabled = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        lenders = parcel.createTypedArrayList(LenderSummary.CREATOR)
    }

    // Returns the lender marked as primary, or the first lender when none is.
    fun findPrimaryLender(): LenderSummary? {
        val results = lenders
        // A null or empty list gives null; when several lenders are primary, the first in list
        // order wins.
        if (results.isNullOrEmpty()) return null
        for (result in results) {
            if (result.isPrimary) {
                return result
            }
        }
        return results[0]
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoanSummary> = object : Parcelable.Creator<LoanSummary> {
            override fun createFromParcel(source: Parcel): LoanSummary {
                source.readString()
                return LoanSummary(source)
            }

            override fun newArray(size: Int): Array<LoanSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
