/*
 * Holds one pricing catalog entry, an id and a description, parsed by Gson. It converts to and
 * from a parcel for PricingCatalog's typed list, always writing the id before the description.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PricingCatalogItem : Parcelable {

    @SerializedName("id")
    private var itemId: String? = null

    @SerializedName("description")
    var description: String? = null
        private set

    /**
     * Reads the id and then the description, matching writeToParcel. Both are strings, so a
     * swapped order would mix the two values without any error.
     */
    protected constructor(parcel: Parcel) {
        itemId = parcel.readString()
        description = parcel.readString()
    }

    override fun toString(): String {
        return "PricingCatalogItem{" +
                "id='" + itemId + '\''.toString() +
                ", description=" + description +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(description)
    }

    companion object {

        /**
         * PricingCatalog passes this CREATOR to createTypedArrayList to rebuild each item.
         */
        @JvmField
        val CREATOR = PricingCatalogItemCreator()
    }

    class PricingCatalogItemCreator : Parcelable.Creator<PricingCatalogItem> {
        override fun createFromParcel(parcel: Parcel): PricingCatalogItem {
            return PricingCatalogItem(parcel)
        }

        override fun newArray(size: Int): Array<PricingCatalogItem?> {
            return arrayOfNulls(size)
        }
    }
}
