/*
 * Serializable quick pricing result made of a ProductsResponse plus a private status string.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

data class QuickPricingResponse(
        val content: ProductsResponse? = null,
    private val status: String? = null
) : Serializable {
}
