package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import io.pridevia.pridevia.domain.entities.user.User

/**
 * User with no fields of its own; only the User part is parcelled.
 */
class SimpleUser : User, Parcelable {

    constructor() : super()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel): super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleUser> = object : Parcelable.Creator<SimpleUser> {
            override fun createFromParcel(parcel: Parcel): SimpleUser {
                // Discards one leading string before the User fields, as LoanSummary and
                // LenderSummary do.
                parcel.readString()
                return SimpleUser(parcel)
            }

            override fun newArray(size: Int): Array<SimpleUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
