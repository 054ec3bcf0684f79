/*
 * Rx function that turns a resolved GeoLocation into the detailed login call. It adds the tenant
 * id, device name, SDK version and stored push id to the constructor's credentials, verification
 * code and caId, then returns the Flowable from AuthRepository.detailedLoginRequest.
 */
package io.pridevia.pridevia.chat

import io.reactivex.Flowable
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.api.model.GeoLocation
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.domain.user.InviteToken

internal class DetailedLoginRequestMapper constructor(
        private val deviceFriendlyName: String?,
        private val deviceName: String?,
        private val caId: String?,
        private val userName: String?,
        private val password: String?,
        private val verificationCode: String?
) : io.reactivex.functions.Function<GeoLocation, Flowable<InviteToken>> {

    @Throws(Exception::class)
    override fun apply(geoLocation: GeoLocation): Flowable<InviteToken> {
        val tenantId =  TenantConfig.getTenantId().toString()
        val name = DeviceInfo.getDeviceName()
        val sdkVersion = DeviceInfo.sdkVersion.toString()
        // If preferences are unavailable or hold no push id, the !! below throws
        // NullPointerException inside apply, and that fails the stream.
        val pushId = AppPreferences.getInstance()?.getPushNotificationsDeviceId()

        return AuthRepository
            .detailedLoginRequest(geoLocation, tenantId, name, deviceFriendlyName, sdkVersion,
                deviceName, DeviceInfo.getDeviceName(), caId, userName, password, verificationCode, pushId!!)
    }
}
