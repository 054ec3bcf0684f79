/*
 * Extends User with lender data: its members, primary and parent flags, an nmls string, a
 * self-registration link and a company. writeToParcel appends these fields after the User fields.
 * The parcel constructor reads them back in the same order after super(parcel) has read the User
 * part. The CREATOR discards one string before calling that constructor.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.model.Borrower
import io.pridevia.pridevia.domain.entities.user.User

/**
 * Lender with its members and company, parcelled after the User fields.
 */
class LenderSummary : User, Parcelable {

    var members: List<Borrower>? = null

    @SerializedName("isPrimary")
    var isPrimary: Boolean = false
        private set

    @SerializedName("isParent")
    private var parent: Boolean = false

    @SerializedName("nmls")
    private var nmls: String? = null

    @SerializedName("selfRegistrationLink")
    var selfRegistrationLink: String? = null

    @SerializedName("company")
    var company: CompanyInfo? = null
        private set

    constructor(): super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)

        dest.writeList(members)
        // Booleans travel as one byte, 1 for true and 0 for false; reading treats any nonzero byte
        // as true.
        dest.writeByte((if (isPrimary) 1 else 0).toByte())
        dest.writeByte((if (parent) 1 else 0).toByte())
        dest.writeString(nmls)
        dest.writeString(selfRegistrationLink)
        // writeParcelable stores the class name along with the object, so readParcelable below can
        // rebuild either a CompanyInfo or a null.
        dest.writeParcelable(company, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel): super(parcel) {
        // readList fills an existing list, so a new one is created first.
        members = ArrayList<Borrower>()
        parcel.readList(members, Borrower::class.java.classLoader)
        isPrimary = parcel.readByte().toInt() != 0
        parent = parcel.readByte().toInt() != 0
        nmls = parcel.readString()
        selfRegistrationLink = parcel.readString()
        company = parcel.readParcelable(CompanyInfo::class.java.classLoader)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LenderSummary> = object : Parcelable.Creator<LenderSummary> {
            override fun createFromParcel(source: Parcel): LenderSummary {
                source.readString()
                return LenderSummary(source)
            }

            override fun newArray(size: Int): Array<LenderSummary?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Returns the member whose user id matches this lender's, or the first member otherwise.
    fun findMatchingMember(): Borrower? {
        val results = members
        if (results.isNullOrEmpty()) return null
        for (result in results) {
            // Example: a lender with userId 5 and members with ids 3 and 5 returns the second
            // member; with ids 3 and 4 it returns the first.
            if (userId == result!!.details!!.userId) {
                return result
            }
        }
        return results[0]
    }


}
