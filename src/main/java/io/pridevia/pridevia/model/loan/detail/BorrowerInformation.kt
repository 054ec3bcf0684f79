/*
 * Holds a borrower's credit score band, citizenship type and first-time-buyer flag, filled by Gson
 * or by the three-argument constructor, and passes it between components as a Parcelable. The
 * score goes into the parcel as its ordinal, with -1 for null, followed by the citizenship string
 * and the buyer flag, and is read back in that order. FicoScore converts between its entries and
 * display strings in both directions.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class BorrowerInformation : Parcelable {

    @SerializedName("fico")
    private var fico: FicoScore? = null

    @SerializedName("borrowerCitizenshipType")
    private var citizenshipType: String? = null

    @SerializedName("firstTimeHomeBuyer")
    private var firstTimeHomeBuyer: Boolean? = null

    /**
     * Each entry keeps its display text in value, while Gson matches the lowercase JSON names
     * given in SerializedName.
     */
    enum class FicoScore(val value: String) {

        @SerializedName("excellent")
        EXCELLENT("Excellent"),

        @SerializedName("good")
        GOOD("Good"),

        @SerializedName("fair")
        FAIR("Fair"),

        @SerializedName("poor")
        POOR("Poor"),

        @SerializedName("none")
        NONE("None");

        /**
         * EXCELLENT, GOOD, FAIR and POOR return their display text; NONE falls through to the
         * final return.
         */
        fun getFicoString(): String? {
            when (this) {
                EXCELLENT -> return EXCELLENT_STRING_PARAMETER
                GOOD -> return GOOD_STRING_PARAMETER
                FAIR -> return FAIR_CASHOUT_STRING_PARAMETER
                POOR -> return POOR_STRING_PARAMETER
                else -> {}
            }
            return NONE_STRING_PARAMETER
        }

        /**
         * These are instance properties of the enum, so every entry holds its own copy of the same
         * five strings.
         */
        private val EXCELLENT_STRING_PARAMETER = "Excellent"
        private val GOOD_STRING_PARAMETER = "Good"
        private val FAIR_CASHOUT_STRING_PARAMETER = "Fair"
        private val POOR_STRING_PARAMETER = "Poor"
        private val NONE_STRING_PARAMETER = ""

        // Maps a display string back to its score; anything unknown is NONE
        fun getFromString(str: String?): FicoScore {
            when (str) {
                EXCELLENT_STRING_PARAMETER -> return EXCELLENT
                GOOD_STRING_PARAMETER -> return GOOD
                FAIR_CASHOUT_STRING_PARAMETER -> return FAIR
                POOR_STRING_PARAMETER -> return POOR
            }
            return NONE
        }

        companion object {
            /**
             * Matches value exactly and falls back to NONE, so fromValue("Fair") gives FAIR.
             */
            fun fromValue(value: String): FicoScore = values().find { it.value == value }
                    ?: NONE
        }
    }

    /**
     * The stored ordinal indexes values(), so reordering the FicoScore entries changes which score
     * a given number means.
     */
    constructor(parcel: Parcel) {
        val tempFico = parcel.readInt()
        fico = if (tempFico == -1) null else FicoScore.values()[tempFico]
        citizenshipType = parcel.readString()
        // A null buyer flag was written as false, so it comes back as false, not null.
        firstTimeHomeBuyer = parcel.readBoolean()
    }

    override fun toString(): String {
        return "BorrowerInformation{" +
                "fico='" + fico + '\''.toString() +
                ", borrowerCitizenshipType=" + citizenshipType +
                '\''.toString() +
                ", firstTimeHomeBuyer='" + firstTimeHomeBuyer + '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // EXCELLENT through NONE are ordinals 0 to 4, and -1 means no score.
        dest.writeInt(fico?.ordinal ?: -1)
        dest.writeString(citizenshipType)
        dest.writeBoolean(firstTimeHomeBuyer ?: false)
    }

    constructor(fico: FicoScore?, citizenshipType: String?, firstTimeHomeBuyer: Boolean?) {
        this.fico = fico
        this.citizenshipType = citizenshipType
        this.firstTimeHomeBuyer = firstTimeHomeBuyer
    }

    companion object {

        @JvmField
        val CREATOR = BorrowerInformationCreator()
    }

    class BorrowerInformationCreator : Parcelable.Creator<BorrowerInformation> {
        override fun createFromParcel(parcel: Parcel): BorrowerInformation {
            return BorrowerInformation(parcel)
        }

        override fun newArray(size: Int): Array<BorrowerInformation?> {
            return arrayOfNulls(size)
        }
    }
}
