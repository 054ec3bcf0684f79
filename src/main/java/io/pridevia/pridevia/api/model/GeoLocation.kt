/*
 * Gson-mapped IP geolocation record with country, region, city, postal, time zone and coordinate
 * fields, all nullable except the two coordinates.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName

class GeoLocation {

    @SerializedName("ip")
    private var ip: String? = null

    // The IP address can only be written, never read back.
    fun setIp(ip: String?) {
        this.ip = ip
    }

    @SerializedName("country_code")
    var countryCode: String? = null

    @SerializedName("country_name")
    var countryName: String? = null

    @SerializedName("region_code")
    var regionCode: String? = null

    @SerializedName("region_name")
    var regionName: String? = null

    @SerializedName("city")
    var city: String? = null

    @SerializedName("zip")
    var zip: String? = null

    @SerializedName("time_zone")
    var timeZone: TimeZone? = null

    /**
     * A nested class is needed because the time zone arrives as a JSON object whose id key holds
     * the zone identifier.
     */
    class TimeZone {
        @SerializedName("id")
        var zoneId: String? = null
    }

    /**
     * The coordinates default to 0 when the key is absent, so a missing value cannot be told apart
     * from a real 0,0.
     */
    @SerializedName("latitude")
    var latitude: Float = 0F

    @SerializedName("longitude")
    var longitude: Float = 0F

    @SerializedName("metro_code")
    var metroCode: String? = null

}
