/*
 * Serializable pricing product whose rate, APR, points, costs and payment are strings, with its
 * estimate broken into Sections.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

data class Product(
    val apr: String? = null,
    val closingCost: String? = null,
    val points: String? = null,
    private val productId: String? = null,
    val productName: String? = null,
    val rate: String? = null,
    val sections: List<Section>? = null,
    val totalPayment: String? = null
) : Serializable
