/*
 * Serializable wrapper for a nullable list of pricing products.
 */
package io.pridevia.pridevia.api.model.pricing

import java.io.Serializable

class ProductsResponse : Serializable {
    val products: List<Product>? = null
}
