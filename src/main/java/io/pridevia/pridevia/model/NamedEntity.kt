/*
 * Holds a name and id pair read from JSON by Gson and passed as a Parcelable. Both setters are
 * private, so only parsing or the parcel constructor fills them. The parcel stores the id before
 * the name, in the same order on both sides.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NamedEntity() : Parcelable {

    @SerializedName("name")
    @Expose
    var name: String? = null
        private set

    @SerializedName("id")
    @Expose
    var entityId: String? = null
        private set

    protected constructor(parcel: Parcel) : this() {
        entityId = parcel.readString()
        name = parcel.readString()
    }

    override fun toString(): String {
        // Appends the name and id to the default object string, and nulls print as "null".
        return super.toString() + " " + name + " " + entityId
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(entityId)
        dest.writeString(name)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<NamedEntity> = object : Parcelable.Creator<NamedEntity> {
            override fun createFromParcel(source: Parcel): NamedEntity = NamedEntity(source)
            override fun newArray(size: Int): Array<NamedEntity?> = arrayOfNulls(size)
        }
    }
}
