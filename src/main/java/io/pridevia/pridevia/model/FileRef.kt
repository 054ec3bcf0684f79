/*
 * Holds a file reference made of an id and a path, named the same way for Gson, and makes it
 * Parcelable. The protected Parcel constructor reads id and then path, the same order in which
 * writeToParcel writes them.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FileRef : Parcelable {

    constructor()

    constructor(id: String?, path: String?) {
        this.id = id
        this.path = path
    }

    @SerializedName("id")
    var id: String? = null

    @SerializedName("path")
    var path: String? = null

    protected constructor(`in`: Parcel) {
        id = `in`.readString()
        path = `in`.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Either value may be null because the Parcel stores null strings directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(path)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileRef?> = object : Parcelable.Creator<FileRef?> {
            override fun createFromParcel(source: Parcel): FileRef? {
                return FileRef(source)
            }

            override fun newArray(size: Int): Array<FileRef?> {
                return arrayOfNulls(size)
            }
        }
    }
}
