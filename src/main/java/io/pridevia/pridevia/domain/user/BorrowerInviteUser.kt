/*
 * An InviteUserModel whose no-argument constructor presets the role to BORROWER. Parcelling is
 * inherited, and its own CREATOR rebuilds a BorrowerInviteUser, so the subclass survives a parcel
 * round trip.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable

class BorrowerInviteUser : InviteUserModel {
    constructor() : super() {
        type = InviteRole.BORROWER
    }

    /**
     * Takes the role stored in the parcel, so the result can hold null or any role rather than the
     * BORROWER preset.
     */
    protected constructor(parcel: Parcel) : super(parcel)

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BorrowerInviteUser> = object : Parcelable.Creator<BorrowerInviteUser> {
            override fun createFromParcel(source: Parcel): BorrowerInviteUser {
                return BorrowerInviteUser(source)
            }

            override fun newArray(size: Int): Array<BorrowerInviteUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
