/*
 * A checkbox survey element that adds no fields of its own and leaves all parceling to Element.
 * Its CREATOR reads and discards one leading string before it calls the parcel constructor, so it
 * expects that string to come before Element's fields.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

class CheckboxControl : Element {
    constructor()
    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckboxControl> = object : Parcelable.Creator<CheckboxControl> {
            override fun createFromParcel(parcel: Parcel): CheckboxControl {
                // The leading string must be used up here, because super(parcel) starts reading
                // directly at Element's fields.
                parcel.readString()
                return CheckboxControl(parcel)
            }

            override fun newArray(size: Int): Array<CheckboxControl?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return "CheckboxElement{ ${super.toString()} }"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
