/*
 * Maps any Throwable to a blank GeoLocation with empty strings, zero coordinates and an empty zone
 * id. A geolocation stream can then go on with a value of the type the login mappers take. The
 * throwable itself is ignored.
 */
package io.pridevia.pridevia.chat

import io.pridevia.pridevia.api.model.GeoLocation

internal object ErrorResponseFallback : io.reactivex.functions.Function<Throwable, GeoLocation> {
    @Throws(Exception::class)
    override fun apply(throwable: Throwable): GeoLocation {
        // A new instance is built on every call, so no state is shared between fallbacks.
        val geoLocation = GeoLocation()
        geoLocation.setIp("")
        geoLocation.countryCode = ""
        geoLocation.countryName = ""
        geoLocation.regionName = ""
        geoLocation.regionCode = ""
        geoLocation.city = ""
        geoLocation.zip = ""
        // A fresh TimeZone must be assigned before zoneId is set on it.
        geoLocation.timeZone = GeoLocation.TimeZone()
        geoLocation.timeZone!!.zoneId = ""
        geoLocation.latitude = 0f
        geoLocation.longitude = 0f
        geoLocation.metroCode = ""

        return geoLocation
    }
}
