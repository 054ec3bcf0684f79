package io.pridevia.pridevia.model.loan.detail

import com.google.gson.annotations.SerializedName

/**
 * The loan part of a quick pricing request, as Gson writes it. The quick pricer fills the purpose,
 * the down payment, the chosen terms and the payment type; the other fields stay null, and Gson
 * leaves null fields out.
 */
class LoanOptions(
    @SerializedName("loanPurpose") val loanPurpose: LoanPurpose?,
    @SerializedName("downPaymentAmount") val downPaymentAmount: Int?,
    @SerializedName("loanTerms") val loanTerms: Array<String>?,
    @SerializedName("cashOutAmount") val cashOutAmount: Int?,
    @SerializedName("interestOnly") val interestOnly: Boolean?,
    @SerializedName("lienType") val lienType: String?,
    @SerializedName("lockPeriod") val lockPeriod: Int?,
    @SerializedName("desiredRate") val desiredRate: Float?,
    @SerializedName("desiredPrice") val desiredPrice: Float?,
    @SerializedName("buydown") val buydown: String?,
    @SerializedName("feesIn") val feesIn: Boolean?,
    @SerializedName("waiveEscrows") val waiveEscrows: Boolean?,
    @SerializedName("secondLienAmount") val secondLienAmount: Int?
) {

    /**
     * value holds the display text of the catalog item. The SerializedName holds the JSON form.
     */
    enum class LoanPurpose(val value: String) {
        @SerializedName("purchase")
        PURCHASE("Purchase"),

        @SerializedName("refinance")
        REFINANCE("Refinance"),

        @SerializedName("refinance_cashout")
        REFINANCE_CASHOUT("Refinance Cashout"),

        @SerializedName("construct")
        CONSTRUCT("Construct"),

        @SerializedName("construct_permanent")
        CONSTRUCT_PERMANENT("Construct Permanent"),

        @SerializedName("other")
        OTHER("Other"),

        @SerializedName("fha_streamlined_refinance")
        FHA_STREAMLINED_REFINANCE("FHA Streamlined Refinance"),

        @SerializedName("va_irrrl")
        VA_IRRRL("VA IRRRL"),

        @SerializedName("home_equity")
        HOME_EQUITY("Home Equity"),

        @SerializedName("none")
        NONE("None");

        companion object {
            /**
             * Exact, case-sensitive match on the display text; anything unknown gives NONE.
             */
            fun fromValue(value: String): LoanPurpose = values().find { it.value == value } ?: NONE
        }
    }

    /**
     * value is the code sent for the term and description the catalog item's display text. NONE
     * (code 99) stands for the empty token after the last comma of the multiple choice field, and
     * the quick pricer drops its code.
     */
    enum class LoanTerm(val value: Int, val description: String) {
        FIXED_30_YEAR(30, "30 Year Fixed"),
        FIXED_25_YEAR(25, "25 Year Fixed"),
        FIXED_20_YEAR(20, "20 Year Fixed"),
        FIXED_15_YEAR(15, "15 Year Fixed"),
        ARM_3_1(3, "3/1 ARM"),
        ARM_5_1(5, "5/1 ARM"),
        ARM_7_1(7, "7/1 ARM"),
        ARM_10_1(10, "10/1 ARM"),
        NONE(99, "");

        companion object {
            /**
             * Matches the display text exactly; an unknown text gives null.
             */
            fun fromValue(description: String): LoanTerm? = values().find { it.description == description }
        }
    }
}
