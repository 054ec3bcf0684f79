/*
 * Serializable titled section of a product estimate, holding its list of EstimateItem entries.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

data class Section(
    val items: List<EstimateItem>? = null,
    val title: String? = null
) : Serializable
