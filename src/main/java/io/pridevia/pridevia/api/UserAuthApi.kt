/*
 * Declares authentication calls for login, code verification, token fetch, device registration and
 * logout on relative restapi/user paths. It also declares token requests on the absolute
 * /api/public/tokens path, which resolves from the host root. The restapi calls read an
 * ApiResponse. The token calls read a MetaResponse inside a Response, so a failed status stays a
 * value. A companion field is set when the companion initializes, by touching the empty Holder
 * object.
 */
package io.pridevia.pridevia.api

import io.reactivex.Flowable
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.api.model.MetaResponse
import io.pridevia.pridevia.api.model.summary.EmailResponse
import io.pridevia.pridevia.domain.user.InviteToken
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Query

interface UserAuthApi {
    /**
     * email and ref_token are required parts, while a null access_token is dropped from the query.
     */
    @Multipart
    @POST("restapi/user/get_token")
    fun getToken(
        @Query("access_token") accessToken: String?,
        @Part("email") email: RequestBody,
        @Part("ref_token") refToken: RequestBody
    ): Flowable<ApiResponse<LoginResponse>>

    /**
     * All four are query parameters; Retrofit leaves a null one out.
     */
    @GET("restapi/user/logout")
    fun logout(
        @Query("access_token") accessToken: String?,
        @Query("pushnotdeviceid") pushNotDeviceId: String?,
        @Query("pushnotplatform") pushNotPlatform: String?,
        @Query("identifierForVendor") identifierForVendor: String?
    ): Flowable<ApiResponse<Boolean>>

    /**
     * Every part is required, so the caller must build all seven bodies.
     */
    @Multipart
    @POST("restapi/user/updatedeviceid")
    fun updateDeviceId(
        @Query("access_token") accessToken: String?,
        @Part("appid") appId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("identifierForVendor") identifierForVendor: RequestBody,
        @Part("systemVersion") systemVersion: RequestBody,
        @Part("model") model: RequestBody,
        @Part("pushnotdeviceid") pushNotDeviceId: RequestBody,
        @Part("pushnotplatform") pushNotPlatform: RequestBody
    ): Flowable<ApiResponse<Void>>

    /**
     * Sends no access token, and reads the same LoginResponse as login and getToken.
     */
    @Multipart
    @POST("restapi/user/login_verify")
    fun verifyLoginCode(
        @Part("token") token: RequestBody,
        @Part("code") code: RequestBody
    ): Flowable<ApiResponse<LoginResponse>>

    /**
     * appid, name, systemVersion, model, email, password and both push fields are required. The
     * location and network parts are nullable and omitted when null.
     */
    @Multipart
    @POST("restapi/user/login")
    fun login(
        @Part("appid") appId: RequestBody,
        @Part("name") name: RequestBody,
        @Part("country_code") countryCode: RequestBody?,
        @Part("region_code") regionCode: RequestBody?,
        @Part("country_name") countryName: RequestBody?,
        @Part("region_name") regionName: RequestBody?,
        @Part("longitude") longitude: RequestBody?,
        @Part("latitude") latitude: RequestBody?,
        @Part("zip_code") zipCode: RequestBody?,
        @Part("identifierForVendor") identifierForVendor: RequestBody?,
        @Part("city") city: RequestBody?,
        @Part("systemVersion") systemVersion: RequestBody,
        @Part("ip") ip: RequestBody?,
        @Part("metro_code") metroCode: RequestBody?,
        @Part("time_zone") timeZone: RequestBody?,
        @Part("model") model: RequestBody,
        @Part("email") email: RequestBody,
        @Part("password") password: RequestBody,
        @Part("pushnotdeviceid") pushNotDeviceId: RequestBody,
        @Part("pushnotplatform") pushNotPlatform: RequestBody
    ): Flowable<ApiResponse<LoginResponse>>

    /**
     * PUT on the same path the two POST variants below use. A null authToken leaves out the
     * Authorization header.
     */
    @PUT("/api/public/tokens")
    fun requestToken(@Header("Authorization") authToken: String?,
                     @Body json: RequestBody): Flowable<Response<MetaResponse<Void, InviteToken>>>

    /**
     * Same POST as requestTokenVoid, but it reads an EmailResponse as the first type argument.
     */
    @POST("/api/public/tokens")
    fun requestTokenWithMeta(@Header("Authorization") authToken: String?,
                     @Body json: RequestBody): Flowable<Response<MetaResponse<EmailResponse, InviteToken>>>

    @POST("/api/public/tokens")
    fun requestTokenVoid(@Header("Authorization") authToken: String?,
                             @Body json: RequestBody): Flowable<Response<MetaResponse<Void, InviteToken>>>

    companion object {
        // Computed once during companion initialization and always true. @JvmField exposes it to
        // Java as a plain static field.
        @JvmField
        val begin: Boolean = begin()

        // @JvmStatic also exposes begin as a static method for Java callers.
        @JvmStatic
        fun begin(): Boolean {
            // Touches Holder so that it gets initialized.
            val holder = Holder
            return true
        }
    }

    /**
     * An empty object whose single instance is created on first reference, which begin() supplies.
     */
    object Holder
}
