package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

class CurrencyControl(parcel: Parcel) : TextInputElement(parcel) {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CurrencyControl> {
            // The parcel goes straight to TextInputElement's constructor, and no leading string is
            // consumed here.
            override fun createFromParcel(source: Parcel): CurrencyControl = CurrencyControl(source)

            override fun newArray(size: Int): Array<CurrencyControl?> = arrayOfNulls(size)
        }
    }

}
