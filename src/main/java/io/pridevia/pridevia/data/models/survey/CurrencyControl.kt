/*
 * A currency input that adds nothing to TextInputElement but is its own Parcelable type. Its
 * CREATOR discards the leading class name and then passes the parcel to TextInputElement's parcel
 * constructor.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

class CurrencyControl(parcel: Parcel) : TextInputElement(parcel) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyControl> {
            override fun createFromParcel(source: Parcel): CurrencyControl {
                // Skip the class name written by Element.writeToParcel
                source.readString()
                return CurrencyControl(source)
            }

            override fun newArray(size: Int): Array<CurrencyControl?> = arrayOfNulls(size)
        }
    }

}
