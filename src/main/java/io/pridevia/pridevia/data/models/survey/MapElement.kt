/*
 * Marks an element as a map element without adding fields, so its Parcel data is exactly the base
 * element data, and Element.CREATOR or its own creator restores it through the base Parcel
 * constructor.
 */
package io.pridevia.pridevia.data.models.survey

import android.os.Parcel
import android.os.Parcelable

class MapElement : Element {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    override fun toString(): String {
        return "MapElement{ ${super.toString()} }"
    }

    /**
     * Adds nothing to the base data, so the Parcel constructor needs only super.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapElement> = object : Parcelable.Creator<MapElement> {
            override fun createFromParcel(parcel: Parcel): MapElement {
                // Skip the class name written by Element.writeToParcel
                parcel.readString()

                return MapElement(parcel)
            }

            override fun newArray(size: Int): Array<MapElement?> {
                return arrayOfNulls(size)
            }
        }
    }
}
