/*
 * Holds a pricing catalog parsed by Gson, made up of an id, a type and a list of items, and passes
 * it between components as a Parcelable. Writing and reading follow the same order of two strings
 * and then the typed item list. Each item's parcel form comes from PricingCatalogItem's CREATOR.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class PricingCatalog : Parcelable {

    @SerializedName("id")
    var catalogId: String? = null
        private set

    @SerializedName("type")
    private var catalogType: String? = null

    @SerializedName("items")
    var items: ArrayList<PricingCatalogItem>? = null
        private set

    protected constructor(parcel: Parcel) {
        catalogId = parcel.readString()
        catalogType = parcel.readString()
        // createTypedArrayList builds each entry with the item CREATOR. It returns null when a
        // null list was written, so items can still be null after a round trip.
        items = parcel.createTypedArrayList(PricingCatalogItem.CREATOR)
    }

    override fun toString(): String {
        return "PricingCatalog{" +
                "id='" + catalogId + '\''.toString() +
                ", type='" + catalogType + '\''.toString() +
                ", items=" + items +
                '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(catalogId)
        dest.writeString(catalogType)
        // Writes the item count and then each item in list order, and createTypedArrayList reads
        // them in that order.
        dest.writeTypedList(items)
    }

    companion object {

        @JvmField
        val CREATOR = PricingCatalogCreator()
    }

    class PricingCatalogCreator : Parcelable.Creator<PricingCatalog> {
        override fun createFromParcel(parcel: Parcel): PricingCatalog {
            return PricingCatalog(parcel)
        }

        override fun newArray(size: Int): Array<PricingCatalog?> {
            return arrayOfNulls(size)
        }
    }
}
