/*
 * Holds a company name and logo, filled by Gson from the "name" and "logo" keys or read back from
 * a parcel. writeToParcel and the parcel constructor move the two strings in the same order, name
 * then logo, and either may be null.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class CompanyInfo : Parcelable {
    @SerializedName("name")
    var name: String? = null
        /**
         * Outside code can read the name; only this class, Gson or the parcel constructor set it.
         */
        private set
    @SerializedName("logo")
    private var logo: String? = null

    constructor()

    protected constructor(parcel: Parcel) {
        name = parcel.readString()
        logo = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompanyInfo> = object : Parcelable.Creator<CompanyInfo> {
            // Unlike the User types, no leading string is skipped before reading.
            override fun createFromParcel(source: Parcel): CompanyInfo {
                return CompanyInfo(source)
            }

            override fun newArray(size: Int): Array<CompanyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
