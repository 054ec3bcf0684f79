/*
 * Holds one resolved address as separate street, city, state and zip parts, plus coordinates and a
 * combined text line. Each text getter passes the stored value through StringUtils.nullToEmpty.
 */
package io.pridevia.pridevia.places

import com.google.android.gms.maps.model.LatLng
import io.pridevia.pridevia.presentation.utils.StringUtils

class PlaceAddress {
    var fullText: String = ""
        get() = StringUtils.nullToEmpty(field)
    var address: String = ""
        get() = StringUtils.nullToEmpty(field)
    var city: String = ""
        get() = StringUtils.nullToEmpty(field)
    var state: String = ""
        get() = StringUtils.nullToEmpty(field)
    var zip: String = ""
        get() = StringUtils.nullToEmpty(field)
    var latLng = LatLng(0.0, 0.0)

    fun formatAddress(): String {
        return StringUtils.formatAddress(address, city, state, zip)
    }
}
