/*
 * Maps the address components of a Gson-parsed geocoding response into a PlaceAddress, adding the
 * full text and coordinates supplied by the caller.
 */
package io.pridevia.pridevia.model

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.places.PlaceAddress

class GeocodeResponse {
    @SerializedName("address_components")
    var addressComponents: List<AddressComponent?>? = null

    class AddressComponent {
        @SerializedName("long_name")
        var longName: String? = null

        @SerializedName("short_name")
        var shortName: String? = null

        @SerializedName("types")
        var types: List<String>? = null
    }

    /**
     * Every type listed on a component is checked, and a later component overwrites an earlier one
     * of the same type. The street line joins street_number and route: "221" and "Baker St" give
     * "221 Baker St". fullAddress, addressComponents, each component and its types must be
     * non-null, or the assertions throw.
     */
    fun toAddressInfo(fullAddress: String?, latitude: Double, longitude: Double): PlaceAddress {
        val addressInfo: PlaceAddress = PlaceAddress()
        addressInfo.fullText = (fullAddress!!)
        var aptNumber: String = ""
        var streetName: String = ""
        for (component: AddressComponent? in addressComponents!!) {
            for (type: String in component!!.types!!) {
                when (type) {
                    "postal_code" -> addressInfo.zip = (component.longName!!)
                    "administrative_area_level_1" -> addressInfo.state = (component.longName!!)
                    "locality" -> addressInfo.city = (component.longName!!)
                    "street_number" -> aptNumber = component.longName.toString()
                    "route" -> streetName = component.longName.toString()
                }
            }
        }
        addressInfo.address = ("$aptNumber $streetName".trim { it <= ' ' })
        // When neither street_number nor route was found, the trimmed text is empty, so the
        // caller's full address is used instead.
        if (addressInfo.address.length == 0) addressInfo.address = fullAddress

        addressInfo.latLng = LatLng(latitude, longitude)
        return addressInfo
    }
}
