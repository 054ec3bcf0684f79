/*
 * Describes one provider as read from JSON by Gson, orders providers by name and passes them
 * between Android components as a Parcelable, including when nested inside Connection.
 * writeToParcel and the Parcel constructor share one fixed field order, with the two flags sent as
 * single bytes.
 */
package io.pridevia.pridevia.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

class Provider() : Parcelable, Comparable<Provider> {

    @SerializedName("id")
    var providerId : String? = null

    @SerializedName("name")
    var providerName : String? = null

    @SerializedName("type")
    var providerType: String? = null

    @SerializedName("state")
    var providerState : String? = null

    @SerializedName("homePageUrl")
    var homePageUrl : String? = null

    @SerializedName("phone")
    var phone: String? = null

    @SerializedName("logoPath")
    var logoPath : String? = null

    @SerializedName("logoUrl")
    var logoUrl : String? = null

    @SerializedName("note")
    var note : String? = null

    @SerializedName("info")
    var info : String? = null

    @SerializedName("pattern")
    var pattern : String? = null

    @SerializedName("isNew")
    var newFlag : Boolean = false

    @SerializedName("isPopular")
    var popularFlag : Boolean = false

    /**
     * Orders by providerName without regard to case by upper-casing both names in the default
     * locale, so "apple" and "Banana" compare as APPLE before BANANA. Both names must be set,
     * because !! throws a NullPointerException on a null name.
     */
    override fun compareTo(ftSource: Provider): Int {
        return providerName!!.toUpperCase(Locale.getDefault())
                .compareTo(ftSource.providerName!!.toUpperCase(Locale.getDefault()))
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the eleven strings first and then each flag as a byte, 1 or 0; the constructor reads
     * them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(providerId)
        dest.writeString(providerName)
        dest.writeString(providerType)
        dest.writeString(providerState)
        dest.writeString(homePageUrl)
        dest.writeString(phone)
        dest.writeString(logoPath)
        dest.writeString(logoUrl)
        dest.writeString(note)
        dest.writeString(info)
        dest.writeString(pattern)
        dest.writeByte(if (newFlag) 1.toByte() else 0)
        dest.writeByte(if (popularFlag) 1.toByte() else 0)
    }

    protected constructor(parcel: Parcel) : this() {
        providerId = parcel.readString()
        providerName = parcel.readString()
        providerType = parcel.readString()
        providerState = parcel.readString()
        homePageUrl = parcel.readString()
        phone = parcel.readString()
        logoPath = parcel.readString()
        logoUrl = parcel.readString()
        note = parcel.readString()
        info = parcel.readString()
        pattern = parcel.readString()
        // Any non-zero byte reads as true.
        newFlag = parcel.readByte().toInt() != 0
        popularFlag = parcel.readByte().toInt() != 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Provider> {
            override fun createFromParcel(source: Parcel): Provider = Provider(source)

            override fun newArray(size: Int): Array<Provider?> = arrayOfNulls(size)
        }
    }
}
