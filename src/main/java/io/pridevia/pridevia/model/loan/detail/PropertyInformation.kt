/*
 * Describes a loan's property: location strings, housing ratio, prices, amortization term, a
 * seasonal flag, a PropertyType and a nested PropertyDetails, all optional and filled from JSON by
 * Gson. PropertyType pairs each JSON name with a display value and offers three string
 * conversions. As a Parcelable, writeToParcel and the protected Parcel constructor walk the ten
 * fields in the same order, with the nested PropertyDetails parceled through its own CREATOR.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PropertyInformation : Parcelable {
    @SerializedName("seasonalProperty")
    private var seasonalProperty: Boolean ?= null

    @SerializedName("housingRatio")
    private var housingRatio: Float ?= null

    @SerializedName("county")
    private var county: String ?= null

    @SerializedName("state")
    private var state: String ?= null

    @SerializedName("zipCode")
    private var zipCode: String ?= null

    @SerializedName("propertyType")
    private var propertyType: PropertyType ?= null

    @SerializedName("salesPrice")
    private var salesPrice: Float ?= null

    @SerializedName("amortizationTerm")
    private var amortizationTerm: Int ?= null

    @SerializedName("purchasePrice")
    private var purchasePrice: Int ?= null

    @SerializedName("properties")
    private var properties: PropertyDetails ?= null

    /**
     * JSON names (pud, cooperative) differ from the display values (PUD, Cooperative) that
     * fromValue matches. The ordinal is what gets parceled, so constants must keep their order.
     */
    enum class PropertyType (val value: String) {
        @SerializedName("single_family_home")
        SINGLE_FAMILY_HOME("Single Family Home"),

        @SerializedName("condo")
        CONDO("Condo"),

        @SerializedName("modular")
        MODULAR("Modular"),

        @SerializedName("pud")
        PUD("PUD"),

        @SerializedName("manufactured_single_wide")
        MANUFACTURED_SINGLE_WIDE("Manufactured"),

        @SerializedName("manufactured_double_wide")
        MANUFACTURED_DOUBLE_WIDE("Manufactured Double Wide"),

        @SerializedName("cooperative")
        COOP("Cooperative"),

        @SerializedName("detached")
        DETACHED("Detached"),

        @SerializedName("none")
        NONE("None");

        /**
         * These mostly equal the display values, but PUD uses "Pud" and NONE uses "" where value
         * holds "PUD" and "None". As instance properties, each constant holds its own copy.
         */
        private val SINGLE_FAMILY_HOME_STRING_PARAMETER = "Single Family Home"
        private val CONDO_STRING_PARAMETER = "Condo"
        private val MODULAR_STRING_PARAMETER = "Modular"
        private val PUD_PERMANENT_STRING_PARAMETER = "Pud"
        private val MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER = "Manufactured"
        private val MANUFACTURED_DOUBLE_STRING_PARAMETER = "Manufactured Double Wide"
        private val COOP_STRING_PARAMETER = "Cooperative"
        private val DETACHED_REFINANCE_STRING_PARAMETER = "Detached"
        private val NONE_STRING_PARAMETER = ""

        companion object {

            /**
             * Matches the display value exactly, so "PUD" gives PUD and "Pud" gives NONE. Any miss
             * returns NONE, never null.
             */
            fun fromValue(value: String): PropertyType {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return NONE
            }
        }

        /**
         * Reads only the constants above and ignores the receiver, so it can be called on any
         * constant. Null or unknown text yields NONE: getFromString("Pud") gives PUD, but
         * getFromString("PUD") gives NONE.
         */
        fun getFromString(info: String?): PropertyType =
                when (info) {
                    SINGLE_FAMILY_HOME_STRING_PARAMETER -> SINGLE_FAMILY_HOME
                    CONDO_STRING_PARAMETER -> CONDO
                    MODULAR_STRING_PARAMETER -> MODULAR
                    PUD_PERMANENT_STRING_PARAMETER -> PUD
                    MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER -> MANUFACTURED_SINGLE_WIDE
                    MANUFACTURED_DOUBLE_STRING_PARAMETER -> MANUFACTURED_DOUBLE_WIDE
                    COOP_STRING_PARAMETER -> COOP
                    DETACHED_REFINANCE_STRING_PARAMETER -> DETACHED
                    else -> NONE
                }

        /**
         * Inverse of getFromString. CONDO yields "Condo" and NONE yields "", which getFromString
         * sends back to NONE through its else branch, so every constant round-trips.
         */
        fun getPropertyString(): String =
                when (this) {
                    SINGLE_FAMILY_HOME -> SINGLE_FAMILY_HOME_STRING_PARAMETER
                    CONDO -> CONDO_STRING_PARAMETER
                    MODULAR -> MODULAR_STRING_PARAMETER
                    PUD -> PUD_PERMANENT_STRING_PARAMETER
                    MANUFACTURED_SINGLE_WIDE -> MANUFACTURED_SINGLE_WIDE_STRING_PARAMETER
                    MANUFACTURED_DOUBLE_WIDE -> MANUFACTURED_DOUBLE_STRING_PARAMETER
                    COOP -> COOP_STRING_PARAMETER
                    DETACHED -> DETACHED_REFINANCE_STRING_PARAMETER
                    NONE -> NONE_STRING_PARAMETER
                }
    }

    /**
     * Stores each argument as given; properties keeps the caller's PropertyDetails reference.
     */
    constructor(seasonalProperty: Boolean ?,
                housingRatio: Float ?,
                county: String ?,
                state: String ?,
                zipCode: String ?,
                propertyType: PropertyType ?,
                salesPrice: Float ?,
                amortizationTerm: Int ?,
                purchasePrice: Int ?,
                properties: PropertyDetails ?) {
        this.seasonalProperty = seasonalProperty
        this.housingRatio = housingRatio
        this.county = county
        this.state = state
        this.zipCode = zipCode
        this.propertyType = propertyType
        this.salesPrice = salesPrice
        this.amortizationTerm = amortizationTerm
        this.purchasePrice = purchasePrice
        this.properties = properties

    }

    override fun toString(): String {
        return "PropertyInformation{" +
                "seasonalProperty='" + seasonalProperty + '\''.toString() +
                ", housingRatio=" + housingRatio + '\''.toString() +
                ", county=" + county +
                "', state='" + state + '\''.toString() +
                ", zipCode=" + zipCode +
                "', propertyType='" + propertyType + '\'' +
                ", salesPrice=" + salesPrice + '\'' +
                ", amortizationTerm='" + amortizationTerm + '\'' +
                ", purchasePrice=" + purchasePrice + '\'' +
                ", properties='" + properties +
                '}'
    }

    override fun describeContents() = 0

    // Every field is written, even when null, so the reading constructor stays aligned
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nulls are flattened here. A null seasonalProperty goes out as false, a null housingRatio
        // or salesPrice as 0f, and a null amortizationTerm or purchasePrice as 0, so these come
        // back non-null. Only propertyType keeps null, by writing -1.
        dest.writeBoolean(seasonalProperty ?: false)
        dest.writeFloat(housingRatio ?: 0f)
        dest.writeString(county)
        dest.writeString(state)
        dest.writeString(zipCode)
        dest.writeInt(propertyType?.ordinal ?: -1)
        dest.writeFloat(salesPrice ?: 0f)
        dest.writeInt(amortizationTerm ?: 0)
        dest.writeInt(purchasePrice ?: 0)
        // Writes the class name and then the PropertyDetails contents, or a null marker when
        // properties is null.
        dest.writeParcelable(properties, flags)
    }

    protected constructor(parcel: Parcel) {
        // Reads in writeToParcel's order. These scalar reads never yield null, so a parceled copy
        // can differ from a JSON-built original in which those fields were absent.
        seasonalProperty = parcel.readBoolean()
        housingRatio = parcel.readFloat()
        county = parcel.readString()
        state = parcel.readString()
        zipCode = parcel.readString()
    // -1 means null. Any other int indexes PropertyType.values(), so 3 gives PUD, and an
    // out-of-range value throws.
    propertyType = parcel.readInt().let{
            if (it == -1) {
                null
            } else {
                PropertyType.values()[it]
            }
        }
        salesPrice = parcel.readFloat()
        amortizationTerm = parcel.readInt()
        purchasePrice = parcel.readInt()
        // The PropertyDetails class loader lets readParcelable resolve the nested class's CREATOR;
        // a null marker yields null.
        properties = parcel.readParcelable(PropertyDetails::class.java.classLoader)
    }

    /**
     * Exposed as the static CREATOR field that Android uses to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PropertyInformation> {
        override fun createFromParcel(parcel: Parcel): PropertyInformation {
            return PropertyInformation(parcel)
        }

        override fun newArray(size: Int): Array<PropertyInformation?> {
            return arrayOfNulls(size)
        }
    }

}
