/*
 * Rx function that turns a resolved GeoLocation into the plain login call. It adds the tenant id,
 * device name, SDK version and stored push id to the constructor's device id and credentials.
 * Unlike the detailed mapper, it sends no caId or verification code and returns the raw
 * ApiResponse.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.GeoLocation
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.config.AppPreferences

internal class LoginRequestMapper constructor(
        private val deviceFriendlyName: String?,
        private val deviceId: String?,
        private val userName: String?,
        private val password: String?
) : io.reactivex.functions.Function<GeoLocation, Flowable<ApiResponse<LoginResponse>>> {

    @Throws(Exception::class)
    override fun apply(geoLocation: GeoLocation): Flowable<ApiResponse<LoginResponse>> {
        val tenantId =  TenantConfig.getTenantId().toString()
        val name = DeviceInfo.getDeviceName()
        val sdkVersion = DeviceInfo.sdkVersion.toString()
        // A missing push id or preferences instance makes the !! below throw, erroring the stream.
        val pushId = AppPreferences.getInstance()?.getPushNotificationsDeviceId()

        return AuthRepository
            .loginRequest(geoLocation, tenantId, name, deviceFriendlyName, sdkVersion, deviceId,
                DeviceInfo.getDeviceName(), userName, password, pushId!!)
    }
}
