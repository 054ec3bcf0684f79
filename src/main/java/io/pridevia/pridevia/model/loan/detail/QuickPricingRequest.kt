package io.pridevia.pridevia.model.loan.detail

import com.google.gson.annotations.SerializedName

/**
 * The quick pricer's request (POST /api/private/lospricings/quickpricings), sent as Gson writes it.
 * productTypes holds the codes of the chosen ProductTypes.
 */
class QuickPricingRequest(
    @SerializedName("borrowerInformation") val borrowerInformation: BorrowerInformation?,
    @SerializedName("loanInformation") val loanInformation: LoanOptions?,
    @SerializedName("propertyInformation") val propertyInformation: PropertyInformation?,
    @SerializedName("mortgageInformation") val mortgageInformation: MortgageInformation?,
    @SerializedName("productTypes") val productTypes: Array<String>?
) {

    /**
     * value is the code sent for the product type and description the catalog item's display text.
     * NONE (code 99) stands for the empty token after the last comma of the multiple choice field,
     * and the quick pricer drops its code.
     */
    enum class ProductType(val value: Int, val description: String) {
        CONVENTIONAL(1, "Conventional"),
        FHA(2, "FHA"),
        VA(3, "VA"),
        USDA(4, "USDA"),
        JUMBO(5, "Jumbo"),
        NONE(99, "");

        companion object {
            /**
             * Matches the display text exactly; an unknown text gives null.
             */
            fun fromValue(description: String): ProductType? = values().find { it.description == description }
        }
    }
}
