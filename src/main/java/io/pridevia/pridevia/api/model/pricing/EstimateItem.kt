/*
 * Serializable named estimate item with a value and its list of EstimateDetail rows.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

data class EstimateItem(
    val data: List<EstimateDetail>? = null,
    val name: String? = null,
    private val type: String? = null,
    val value: String? = null
) : Serializable {
    /**
     * The output is labelled Item, and it shows the private type.
     */
    override fun toString(): String =
        "Item(data=$data, name=$name, type=$type, value=$value)"
}
