/*
 * Holds five optional loan property attributes, each an enum, which Gson fills from the JSON keys
 * named in the @SerializedName annotations and which move between Android components as a
 * Parcelable. Each enum constant carries its JSON name for Gson and a separate string value, and
 * Occupancy adds a lookup from that value back to a constant. Parceling writes each field as its
 * enum ordinal, or -1 for null, in a fixed order, and the protected Parcel constructor reads them
 * back in the same order, so those two must always change together.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class PropertyDetails : Parcelable {

    /**
     * The Kotlin names do not match the JSON keys. housingRatio holds documentType, county holds
     * underwritingRecommendation, state holds escrowType and zipCode holds deliveryMethod, and the
     * constructor, toString and parceling all follow this pairing.
     */
    @SerializedName("occupancy")
    private var occupancy: Occupancy?

    @SerializedName("documentType")
    private var housingRatio: DocumentType?

    @SerializedName("underwritingRecommendation")
    private var county: UnderwritingRecommendation?

    @SerializedName("escrowType")
    private var state: EscrowType?

    @SerializedName("deliveryMethod")
    private var zipCode: DeliveryMethod?

    enum class Occupancy(val value: String) {
        // Gson uses the annotation name (primary_residence), while value holds the display text
        // (Primary Residence) that fromValue compares against.
        @SerializedName("primary_residence")
        PRIMARY_RESIDENCE("Primary Residence"),

        @SerializedName("second_home")
        SECOND_HOME("Second Home"),

        @SerializedName("investment_property")
        INVESTMENT_PROPERTY("Investment Property"),

        @SerializedName("none")
        NONE("None");

        companion object {
            /**
             * Scans every constant and compares the display value exactly, case included.
             * fromValue("Second Home") returns SECOND_HOME, but "second_home" or "" falls through
             * to NONE, so the result is never null.
             */
            fun fromValue(value: String): Occupancy {
                values().forEach {
                    if (it.value == value) {
                        return it
                    }
                }
                return NONE
            }
        }

    }

    /**
     * Each constant's value repeats its JSON name, and NONE is bound to the empty string, so an
     * empty JSON string reads as NONE rather than null.
     */
    enum class DocumentType(val value: String) {
        @SerializedName("full")
        FULL("full"),

        @SerializedName("alternative")
        ALTERNATIVE("alternative"),

        @SerializedName("streamline")
        STREAMLINE("streamline"),

        @SerializedName("no_income_verification")
        NO_INCOME_VERIFICATION("no_income_verification"),

        @SerializedName("reduced")
        REDUCED("reduced"),

        @SerializedName("no_documentation")
        NO_DOCUMENTATION("no_documentation"),

        @SerializedName("stated_income_verify_assets")
        STARTED_INCOME_VERIFY_ASSETS("stated_income_verify_assets"),

        @SerializedName("stated_income_stated_assets")
        STARTED_INCOME_STATED_ASSETS("stated_income_stated_assets"),

        @SerializedName("no_ratio")
        NO_RATIO("no_ratio"),

        @SerializedName("no_income_no_assets")
        NO_INCOME_NO_ASSETS("no_income_no_assets"),

        @SerializedName("no_documentation_with_assets")
        NO_DOCUMENTATIO_WITH_ASSETS("no_documentation_with_assets"),

        @SerializedName("full_alt")
        FULL_ALT("full_alt"),

        @SerializedName("lite")
        LITE("lite"),

        @SerializedName("")
        NONE("");

        companion object
    }

    /**
     * Declaration order fixes the ordinals written to a Parcel, so adding a constant anywhere but
     * the end shifts the meaning of every later ordinal.
     */
    enum class UnderwritingRecommendation(val value: String) {
        @SerializedName("fnma_approve_eligible")
        FNMA_APPROVE_ELIGIBLE("fnma_approve_eligible"),

        @SerializedName("fnma_approve_ineligible")
        FNMA_APPROVE_INELIGIBLE("fnma_approve_ineligible"),

        @SerializedName("fnma_expanded_approval_level_i")
        FNMA_EXPANDED_APPROVAL_LEVEL_I("fnma_expanded_approval_level_i"),

        @SerializedName("fnma_expanded_approval_level_ii")
        FNMA_EXPANDED_APPROVAL_LEVEL_II("fnma_expanded_approval_level_ii"),

        @SerializedName("fnma_expanded_approval_level_iIi")
        FNMA_EXPANDED_APPROVAL_LEVEL_III("fnma_expanded_approval_level_iiI"),

        @SerializedName("fnma_refer_eligible")
        FNMA_REFER_ELIGIBLE("fnma_refer_eligible"),

        @SerializedName("fnma_out_of_scope")
        FNMA_OUT_OF_SCOPE("fnma_out_of_scope"),

        @SerializedName("fnma_refer_with_caution_iv")
        FNMA_REFER_WITH_CAUTION_IV("fnma_refer_with_caution_iv"),

        @SerializedName("fnma_refer_ineligible")
        FNMA_REFER_INELIGIBLE("fnma_refer_ineligible"),

        @SerializedName("fhlmc_accept")
        FHLMC_ACCEPT("fhlmc_accept"),

        @SerializedName("fhlmc_accept_streamline")
        FHLMC_ACCEPT_STREAMLINE("fhlmc_accept_streamline"),

        @SerializedName("fhlmc_caution")
        FHLMC_CAUTION("fhlmc_caution"),

        @SerializedName("fhlmc_eligible_a_minus_level_1")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_1("fhlmc_eligible_a_minus_level_1"),

        @SerializedName("fhlmc_eligible_a_minus_level_2")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_2("fhlmc_eligible_a_minus_level_2"),

        @SerializedName("fhlmc_eligible_a_minus_level_3")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_3("fhlmc_eligible_a_minus_level_3"),

        @SerializedName("fhlmc_eligible_a_minus_level_4")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_4("fhlmc_eligible_a_minus_level_4"),

        @SerializedName("fhlmc_eligible_a_minus_level_5")
        FHLMC_ELIGIBLE_A_MINUS_LEVEL_5("fhlmc_eligible_a_minus_level_5"),

        @SerializedName("fhlmc_refer")
        FHLMC_REFER("fhlmc_refer"),

        @SerializedName("accept_eligible")
        ACCEPT_ELIGIBLE("accept_eligible"),

        @SerializedName("accept_ineligible")
        ACCEPT_INELIGIBLE("accept_ineligible"),

        @SerializedName("refer")
        REFER("refer"),

        @SerializedName("refer_with_caution")
        REFER_WITH_CAUTION("refer_with_caution"),

        @SerializedName("")
        NONE("");

        companion object
    }

    enum class EscrowType(val value: String) {
        @SerializedName("waive_hazard_and_taxes")
        WAIVE_HAZARD_AND_TAXES("waive_hazard_and_taxes"),

        @SerializedName("no_escrows_waived")
        NO_ESCROWS_WAIVED("no_escrows_waived"),

        @SerializedName("waive_hazard_only")
        WAIVE_HAZARD_ONLY("waive_hazard_only"),

        @SerializedName("")
        NONE("");

        companion object
    }

    enum class DeliveryMethod(val value: String) {
        @SerializedName("best_effort")
        BEST_EFFORT("best_effort"),

        @SerializedName("mandatory")
        MANDATORY("mandatory"),

        @SerializedName("bulk")
        BULK("bulk"),

        @SerializedName("")
        NONE("");

        companion object
    }

    /**
     * Assigns each argument to its paired field unchanged; a null argument stays null and is later
     * parceled as -1.
     */
    constructor (occupancy: Occupancy?,
                 documentType: DocumentType?,
                 underwritingRecommendation: UnderwritingRecommendation?,
                 escrowType: EscrowType?,
                 deliveryMethod: DeliveryMethod?) {
        this.occupancy = occupancy
        this.housingRatio = documentType
        this.county = underwritingRecommendation
        this.state = escrowType
        this.zipCode = deliveryMethod
    }

    /**
     * Enums print through their default toString, which is the constant name, so SECOND_HOME
     * appears as occupancy='SECOND_HOME' and a null field prints as null.
     */
    override fun toString(): String {
        return "Properties{" +
                "occupancy='" + occupancy + '\''.toString() +
                ", documentType=" + housingRatio +
                "', underwritingRecommendation=" + county +
                "', escrowType='" + state + '\''.toString() +
                ", deliveryMethod='" + zipCode +
                '}'.toString()
    }

    /**
     * Returns 0 because only ints are written, with no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes five ints in field order. For example, an occupancy of SECOND_HOME writes 1 and a
     * null escrow type writes -1. Because an ordinal depends only on position, reordering
     * constants changes what an existing parcel decodes to.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(occupancy?.ordinal ?: -1)
        dest.writeInt(housingRatio?.ordinal ?: -1)
        dest.writeInt(county?.ordinal ?: -1)
        dest.writeInt(state?.ordinal ?: -1)
        dest.writeInt(zipCode?.ordinal ?: -1)
    }

    /**
     * Reads the five ints in exactly the order writeToParcel wrote them. -1 becomes null and any
     * other int indexes values(), so 1 for Occupancy gives SECOND_HOME, while a number out of
     * range throws ArrayIndexOutOfBoundsException.
     */
    protected constructor(parcel: Parcel) {
        occupancy = parcel.readInt().let {
            if (it == -1) {
                null
            } else {
                Occupancy.values()[it]
            }
        }
        housingRatio = parcel.readInt().let {
            if (it == -1) {
                null
            } else {
                DocumentType.values()[it]
            }
        }
        county = parcel.readInt().let {
            if (it == -1) {
                null
            } else {
                UnderwritingRecommendation.values()[it]
            }
        }
        state = parcel.readInt().let {
            if (it == -1) {
                null
            } else {
                EscrowType.values()[it]
            }
        }
        zipCode = parcel.readInt().let {
            if (it == -1) {
                null
            } else {
                DeliveryMethod.values()[it]
            }
        }
    }

    /**
     * A companion named CREATOR is exposed as the static CREATOR field that Android's Parcelable
     * machinery looks up. createFromParcel hands the Parcel to the protected constructor.
     */
    companion object CREATOR : Parcelable.Creator<PropertyDetails> {
        override fun createFromParcel(parcel: Parcel): PropertyDetails {
            return PropertyDetails(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for reading typed Parcelable
         * arrays.
         */
        override fun newArray(size: Int): Array<PropertyDetails?> {
            return arrayOfNulls(size)
        }
    }

}
