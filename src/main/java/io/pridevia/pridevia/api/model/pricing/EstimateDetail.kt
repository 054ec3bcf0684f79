/*
 * Serializable line of a loan estimate holding an amount, a description and three private fields.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

data class EstimateDetail(
    val amount: String? = null,
    val description: String? = null,
    private val line: String? = null,
    private val loanEstimateSection: String? = null,
    private val source: String? = null
) : Serializable {
    /**
     * The output is labelled Data rather than EstimateDetail, and it includes the private fields.
     */
    override fun toString(): String =
        "Data(amount=$amount, description=$description, line=$line, loanEstimateSection=$loanEstimateSection, source=$source)"
}
