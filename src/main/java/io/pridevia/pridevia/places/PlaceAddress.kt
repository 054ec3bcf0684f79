package io.pridevia.pridevia.places

import com.google.android.gms.maps.model.LatLng
import io.pridevia.pridevia.presentation.utils.StringUtils

class PlaceAddress {
    var fullText: String = ""
        get() = StringUtils.facade.nullToEmpty(field)
    var address: String = ""
        get() = StringUtils.facade.nullToEmpty(field)
    var city: String = ""
        get() = StringUtils.facade.nullToEmpty(field)
    var state: String = ""
        get() = StringUtils.facade.nullToEmpty(field)
    var zip: String = ""
        get() = StringUtils.facade.nullToEmpty(field)
    /**
     * Stays at 0.0, 0.0 until a resolved address sets real coordinates.
     */
    var latLng = LatLng(0.0, 0.0)

    /**
     * Uses address, city, state and zip only; fullText is left out.
     */
    fun formatAddress(): String {
        return StringUtils.facade.formatAddress(address, city, state, zip)
    }
}
