/*
 * Sends an access key as a query parameter to check and emits the GeoLocation reply.
 */
package io.pridevia.pridevia.api

import io.reactivex.Flowable
import io.pridevia.pridevia.api.model.GeoLocation
import retrofit2.http.GET
import retrofit2.http.Query

interface AccessKeyApi {
    @GET("check")
    fun checkAccessKey(@Query("access_key") accessKey: String): Flowable<GeoLocation>
}
