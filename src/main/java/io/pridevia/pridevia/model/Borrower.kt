/*
 * Carries a borrower's id and name, which Gson reads from the "id" and "name" keys, plus an
 * optional LenderSummary, and passes them between Android components as a Parcelable.
 * writeToParcel and the parcel constructor must use the same field order: the two borrower
 * strings, then the six summary strings.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.user.LenderSummary

class Borrower : Parcelable {

    @SerializedName("id")
    @Expose
    var borrowerId: String? = null

    @SerializedName("name")
    @Expose
    var borrowerName: String? = null
    var details: LenderSummary? = null

    /**
     * Reading always creates a LenderSummary, so details is never null after a round trip. A
     * borrower written without details comes back with each summary field holding the empty string
     * that writeToParcel wrote.
     */
    protected constructor(parcel: Parcel) {
        borrowerId = parcel.readString()
        borrowerName = parcel.readString()
        details = LenderSummary()
        details!!.userId = parcel.readString()
        details!!.email = parcel.readString()
        details!!.title = parcel.readString()
        details!!.firstName = parcel.readString()
        details!!.lastName = parcel.readString()
        details!!.avatarUrl = parcel.readString()
    }

    /**
     * Returns the summary's full name, or an empty string when details is null.
     */
    fun getDetailsValue(): String {
        var nameMail = ""
        if (details != null) {
            nameMail = details!!.getFullName()
        }
        return nameMail
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(borrowerId)
        dest.writeString(borrowerName)
        dest.writeString(if (details != null) details!!.userId else "")
        dest.writeString(if (details != null) details!!.email else "")
        dest.writeString(if (details != null) details!!.title else "")
        dest.writeString(if (details != null) details!!.firstName else "")
        dest.writeString(if (details != null) details!!.lastName else "")
        dest.writeString(if (details != null) details!!.avatarUrl else "")
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Borrower> = object : Parcelable.Creator<Borrower> {
            override fun createFromParcel(parcel: Parcel): Borrower {
                return Borrower(parcel)
            }

            override fun newArray(size: Int): Array<Borrower?> {
                return arrayOfNulls<Borrower>(size)
            }
        }
    }
}
