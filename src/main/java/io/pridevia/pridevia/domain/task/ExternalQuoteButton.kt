/*
 * Holds one title and link pair, filled from JSON by Gson and parcelled as two strings, title
 * first and link second.
 */
package io.pridevia.pridevia.domain.task

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ExternalQuoteButton() : Parcelable {
    @SerializedName("title") private var title: String? = null
    @SerializedName("link") private var link: String? = null

    fun getLink(): String? {
        return this.link
    }

    fun getTitle(): String? {
        return this.title
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Either string may be null; writeString and readString carry a null through unchanged.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(link)
    }

    /**
     * Must read title before link, as writeToParcel writes them.
     */
    protected constructor(parcel: Parcel) : this() {
        title = parcel.readString()
        link = parcel.readString()
    }

    companion object ExternalQuoteButtonCompanion {
        @JvmField
        val CREATOR: Parcelable.Creator<ExternalQuoteButton> = object : Parcelable.Creator<ExternalQuoteButton> {
            override fun createFromParcel(parcel: Parcel): ExternalQuoteButton {
                return ExternalQuoteButton(parcel)
            }

            override fun newArray(size: Int): Array<ExternalQuoteButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
