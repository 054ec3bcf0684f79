/*
 * Holds mortgage settings filled by Gson: an admin fee waiver flag, a mortgage insurance flag, a
 * count of mortgaged properties and the insurance source type. It passes them between components
 * as a Parcelable. Both directions use the same order: two booleans, then two ints. On writing,
 * null flags become false, a null count becomes 0 and a null source type becomes -1; only the
 * source type turns back into null when read.
 */
package io.pridevia.pridevia.model.loan.detail

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class MortgageInformation : Parcelable {

    @SerializedName("adminFeeWaiver")
    private var adminFeeWaiver: Boolean? = null

    @SerializedName("mortgageInsuranceIndicator")
    private var mortgageInsuranceIndicator: Boolean? = null

    @SerializedName("totalMortgagedProperties")
    private var totalMortgagedProperties: Int? = null

    @SerializedName("mortgageInsuranceSourceType")
    private var mortgageInsuranceSourceType: MortgageInsuranceSourceType? = null

    protected constructor(parcel: Parcel) {
        adminFeeWaiver = parcel.readBoolean()
        mortgageInsuranceIndicator = parcel.readBoolean()
        // A null count was written as 0, so it reads back as 0.
        totalMortgagedProperties = parcel.readInt()
        val tmpMortgageInsuranceSourceType = parcel.readInt()
        // Ordinals index values(), so 3 gives NOT_INSURED, and the order of the enum entries is
        // part of the parcel format.
        mortgageInsuranceSourceType = if (tmpMortgageInsuranceSourceType == -1) null else MortgageInsuranceSourceType.values()[tmpMortgageInsuranceSourceType]
    }

    override fun toString(): String {
        return "MortgageInformation{" +
                "adminFeeWaiver='" + adminFeeWaiver + '\''.toString() +
                ", mortgageInsuranceIndicator=" + mortgageInsuranceIndicator +
                '\''.toString() +
                ", totalMortgagedProperties=" + totalMortgagedProperties +
                '\''.toString() +
                ", mortgageInsuranceSourceType='" + mortgageInsuranceSourceType + '}'.toString()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBoolean(adminFeeWaiver ?: false)
        dest.writeBoolean(mortgageInsuranceIndicator ?: false)
        dest.writeInt(totalMortgagedProperties ?: 0)
        // -1 matches no ordinal, so the reader can restore null from it.
        dest.writeInt(mortgageInsuranceSourceType?.ordinal ?: -1)
    }

    /**
     * value repeats the JSON name that Gson matches through SerializedName.
     */
    enum class MortgageInsuranceSourceType(val value: String) {

        @SerializedName("borrower_paid")
        BORROWER_PAID("borrower_paid"),

        @SerializedName("lender_paid_monthly_premium")
        LENDER_PAID_MONTHLY_PREMIUM("lender_paid_monthly_premium"),

        @SerializedName("lender_paid_single_premium")
        LENDER_PAID_SINGLE_PREMIUM("lender_paid_single_premium"),

        @SerializedName("not_insured")
        NOT_INSURED("not_insured"),

        @SerializedName("third_party")
        THIRD_PARTY("third_party"),

        @SerializedName("")
        NONE("");

        companion object
    }

    companion object {

        @JvmField
        val CREATOR = MortgageInformationCreator()
    }

    class MortgageInformationCreator : Parcelable.Creator<MortgageInformation> {
        override fun createFromParcel(parcel: Parcel): MortgageInformation {
            return MortgageInformation(parcel)
        }

        override fun newArray(size: Int): Array<MortgageInformation?> {
            return arrayOfNulls(size)
        }
    }
}
