/*
 * Looks up a latlng string at geocode/json, with sensor and language as query parameters, and
 * emits the parsed SearchResults.
 */
package io.pridevia.pridevia.api

import io.reactivex.Flowable
import io.pridevia.pridevia.api.model.SearchResults
import retrofit2.http.GET
import retrofit2.http.Query

interface GeocodingApi {
    @GET("geocode/json")
    fun geocode(
        @Query("latlng") latlng: String,
        @Query("sensor") sensor: String,
        @Query("language") language: String
    ): Flowable<SearchResults>
}
