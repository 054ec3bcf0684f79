/*
 * Gson-mapped wrapper around the JSON results array of geocode responses, which stays null when
 * the key is absent.
 */
package io.pridevia.pridevia.api.model

import com.google.gson.annotations.SerializedName
import io.pridevia.pridevia.model.GeocodeResponse

class SearchResults {

    @SerializedName("results")
    var results: List<GeocodeResponse>? = null
        private set

}
