/*
 * Holds a postal address with optional coordinates and a UUID, and converts it to and from a
 * Parcel, a JSON string, a base64 form of that JSON, a key/value map and a PlaceAddress. Fields
 * are set directly, one part at a time through fillPart, or in bulk by fromMap and
 * fromAddressInfo. toJson reads the current fields but first calls clear when every text part is
 * empty, so building JSON can change the object. writeToParcel and the Parcel constructor must
 * keep the same order: id as text, six strings, then two doubles.
 */
package io.pridevia.pridevia.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.places.PlaceAddress
import io.pridevia.pridevia.presentation.utils.NumberConverter
import io.pridevia.pridevia.presentation.utils.StringUtils
import com.elvishew.xlog.XLog
import java.util.UUID

class Address : Parcelable {

    enum class Part {
        ADDRESS, UNIT, CITY, STATE, ZIP, COUNTRY, LATITUDE, LONGITUDE
    }

    var street: String? = ""

    var unit: String? = ""

    var city: String? = ""

    var state: String? = ""

    var zip: String? = ""

    var country: String? = ""

    var latitude: Double? = 0.0

    var longitude: Double? = 0.0

    var id: UUID? = null

    constructor() {}

    constructor(id: UUID?) {
        this.id = id
    }

    /**
     * Reads values in exactly the order writeToParcel writes them, so both must change together.
     */
    constructor(`in`: Parcel) {
        // A missing id is written as the text "null"
        val idText: String? = `in`.readString()
        // Any other text that is not a valid UUID makes UUID.fromString throw
        // IllegalArgumentException.
        id = if (idText == null || idText == "null") null else UUID.fromString(idText)
        street = `in`.readString()
        unit = `in`.readString()
        city = `in`.readString()
        state = `in`.readString()
        zip = `in`.readString()
        country = `in`.readString()
        // Coordinates come back as plain doubles, so a null coordinate written as 0.0 is restored
        // as 0.0, not null.
        latitude = `in`.readDouble()
        longitude = `in`.readDouble()
    }

    val encodedStreet: String?
        get() = StringUtils.removeNullString(street)

    val encodedCity: String?
        get() = StringUtils.removeNullString(city)

    val encodedCountry: String?
        get() = StringUtils.removeNullString(country)

    val encodedState: String?
        get() = StringUtils.removeNullString(state)

    val encodedUnit: String?
        get() = StringUtils.removeNullString(unit)

    val encodedZip: String?
        get() = StringUtils.removeNullString(zip)

    /**
     * Each of street, city, state and zip is asserted non-null, so a null in any of them throws
     * NullPointerException. Unit and country are not part of this text.
     */
    val fullAddress: String
        get() = StringUtils.formatAddress(street!!, city!!, state!!, zip!!)

    /**
     * Checks only the six text parts, so an address that has coordinates but no text still counts
     * as empty.
     */
    val isEmpty: Boolean
        get() = StringUtils.isEmpty(street) && StringUtils.isEmpty(unit) && StringUtils.isEmpty(state) && StringUtils.isEmpty(city) && StringUtils.isEmpty(zip) && StringUtils.isEmpty(country)

    val latLng: LatLng?
        get() {
            val lat: Double? = latitude
            val lng: Double? = longitude
            // Null is returned when either value is null or both are zero. A point with one zero
            // coordinate, such as (0.0, 12.5), still yields a LatLng.
            return if (lat != null && lng != null && (!isZero(lat) || !isZero(lng))) LatLng(lat, lng) else null
        }

    /**
     * Goes through toJson, so reading this property can also reset an empty address.
     */
    val escapedJson: String
        get() = StringUtils.base64Encode(toJson())

    /**
     * The id is kept, so a cleared address still refers to the same record.
     */
    fun clear() {
        street = ""
        unit = ""
        city = ""
        state = ""
        zip = ""
        country = ""
        latitude = 0.0
        longitude = 0.0
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null id becomes the text "null", which the Parcel constructor maps back to null.
        dest.writeString(id.toString())
        dest.writeString(StringUtils.nullToEmpty(street))
        dest.writeString(StringUtils.nullToEmpty(unit))
        dest.writeString(StringUtils.nullToEmpty(city))
        dest.writeString(StringUtils.nullToEmpty(state))
        dest.writeString(StringUtils.nullToEmpty(zip))
        dest.writeString(StringUtils.nullToEmpty(country))
        // Null coordinates are written as 0.0 because a Parcel double cannot hold null.
        dest.writeDouble(toDoubleOrZero(latitude))
        dest.writeDouble(toDoubleOrZero(longitude))
    }

    fun toJson(): String {
        // This mutates the receiver: text parts are reset and coordinates are set to 0.0.
        if (isEmpty) clear()
        val json: StringBuilder = StringBuilder()
        json.append(jsonField("address", street, true))
        json.append(jsonField("unit", unit, true))
        json.append(jsonField("city", city, true))
        json.append(jsonField("state", state, true))
        json.append(jsonField("zip", zip, true))
        json.append(jsonField("country", country, true))
        // Both coordinate keys are left out when both values are null or zero. Otherwise both are
        // written, and a null one is written as 0.0.
        if (!isZero(latitude) || !isZero(longitude)) {
            json.append(jsonNumber("latitude", latitude))
            json.append(jsonNumber("longitude", longitude))
        }
        // Every field ends with a comma, and the last character of the trimmed text is dropped.
        // For example, ...,"country":"", becomes ...,"country":"" before the braces are added. The
        // builder is never empty because six text fields are always appended.
        return "{" + json.toString().trim { it <= ' ' }.substring(0, json.toString().trim { it <= ' ' }.length - 1) + "}"
    }

    /**
     * The id is copied too, so both objects then carry the same UUID.
     */
    fun copyFrom(src: Address) {
        id = src.id
        street = src.street
        city = src.city
        state = src.state
        zip = src.zip
        country = src.country
        latitude = src.latitude
        longitude = src.longitude
    }

    /**
     * Text parts use an unchecked cast, so passing a non-String value throws ClassCastException.
     * Zip and the coordinates go through NumberConverter, so numeric values are accepted there. A
     * null part only logs.
     */
    fun fillPart(part: Part?, value: Any?) {
        when (part) {
            Part.ADDRESS -> street = value as String?
            Part.UNIT -> unit = value as String?
            Part.CITY -> city = value as String?
            Part.STATE -> state = value as String?
            Part.ZIP -> zip = NumberConverter.toText(value)
            Part.COUNTRY -> country = value as String?
            Part.LATITUDE -> latitude = (NumberConverter.toDouble(value))
            Part.LONGITUDE -> longitude = (NumberConverter.toDouble(value))
            null -> XLog.tag(tag).d("fillFromPart: unknown address part")
        }
    }

    /**
     * A null value counts as zero, which matches how null coordinates are written to the Parcel.
     */
    private fun isZero(d: Double?): Boolean {
        return d == null || d == 0.0
    }

    private fun toDoubleOrZero(d: Double?): Double {
        return d ?: 0.0
    }

    /**
     * Produces "name":value followed by a trailing comma. Quoted values are escaped, so a"b
     * becomes "a\"b". Unquoted values are used for numbers.
     */
    private fun jsonField(name: String, value: String?, withQuotes: Boolean): String {
        var newValue: String? = StringUtils.nullToEmpty(value)
        // Backslashes and quotes are escaped so a value cannot end its JSON string early
        if (withQuotes) newValue = "\"" + newValue?.replace("\\", "\\\\")?.replace("\"", "\\\"") + "\""
        return "\"" + name + "\":" + newValue + ","
    }

    private fun jsonNumber(name: String, value: Double?): String {
        // A null or zero value becomes 0.0. The number is written unquoted as Double.toString
        // text, for example 12.5.
        val newValue: Double = if (NumberConverter.isNullOrZero(value)) 0.0 else value!!
        return jsonField(name, newValue.toString(), false)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Address?> = object : Parcelable.Creator<Address?> {
            override fun createFromParcel(parcel: Parcel): Address? {
                return Address(parcel)
            }

            override fun newArray(i: Int): Array<Address?> {
                return arrayOfNulls(i)
            }
        }

        /**
         * Log tag shared by fillPart and getPartLabel.
         */
        private val tag: String = Address::class.java.simpleName

        @JvmStatic
        fun fromMap(map: Map<String, Any?>): Address {
            val address: Address = Address()
            address.id = UUID.randomUUID()
            address.street = map["address"]?.toString() ?: ""
            address.unit = map["unit"]?.toString() ?: ""
            address.city = map["city"]?.toString() ?: ""
            address.state = map["state"]?.toString() ?: ""
            address.zip = NumberConverter.toText(map["zip"])
            address.country = map["country"]?.toString() ?: ""
            address.latitude = (map["latitude"] as Double?)
            address.longitude = (map["longitude"] as Double?)
            return address
        }

        /**
         * Unit and country are not set and keep their default "" values. The given uuid is used as
         * is and may be null.
         */
        fun fromAddressInfo(addressInfo: PlaceAddress, uuid: UUID?): Address {
            val address: Address = Address()
            address.id = uuid
            address.street = (addressInfo.address)
            address.city = (addressInfo.city)
            address.state = (addressInfo.state)
            address.zip = (addressInfo.zip)
            address.latitude = (addressInfo.latLng.latitude)
            address.longitude = (addressInfo.latLng.longitude)
            return address
        }

        /**
         * Only the six text parts have labels. For LATITUDE, LONGITUDE or null the call logs and
         * returns "".
         */
        fun getPartLabel(context: Context, part: Part?): String {
            when (part) {
                Part.ADDRESS -> return context.getString(R.string.address_part_address_label)
                Part.UNIT -> return context.getString(R.string.address_part_unit_label)
                Part.CITY -> return context.getString(R.string.address_part_city_label)
                Part.STATE -> return context.getString(R.string.address_part_state_label)
                Part.ZIP -> return context.getString(R.string.address_part_zip_label)
                Part.COUNTRY -> return context.getString(R.string.address_part_country_label)
                Part.LATITUDE -> {}
                Part.LONGITUDE -> {}
                null -> {}
            }
            XLog.tag(tag).d("getFieldLabelByPart: unknown address part")
            return ""
        }
    }
}
