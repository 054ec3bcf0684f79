/*
 * A User that also carries a position string, which Gson maps under "position" and which is
 * parceled after the superclass's fields. Reading through CREATOR first discards one leading
 * string, then lets User read its fields, and reads position last.
 */
package io.pridevia.pridevia.domain.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.domain.entities.user.User

class Position : User, Parcelable {


    @SerializedName("position")
    var position: String? = null

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel) {
        position = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Written after everything the superclass writes, matching the read order in the parcel
        // constructor.
        parcel.writeString(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            // Skip the leading string before the object's fields
            parcel.readString()
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }


}
