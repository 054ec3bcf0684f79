package io.pridevia.pridevia.chat

import android.content.Context
import android.util.Pair
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.pridevia.pridevia.api.UserAuthApi
import io.pridevia.pridevia.api.model.ApiResponse
import io.pridevia.pridevia.api.model.GeoLocation
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.api.model.summary.EmailResponse
import io.pridevia.pridevia.chats.DeviceInfo
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.domain.user.InvitationTokenPayload
import io.pridevia.pridevia.domain.user.InviteToken
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.user.RegistrationTokenPayload
import io.pridevia.pridevia.domain.user.ResetPasswordConfirmationPayload
import io.pridevia.pridevia.domain.user.ResetPasswordRequestTokenPayload
import io.pridevia.pridevia.presentation.utils.StringUtils
import org.json.JSONObject

/**
 * Sign-in, sign-out and the public token steps (password reset, registration) of UserAuthApi. Legacy answers are
 * unwrapped by ApiResponseTransformer; /api/public/tokens answers by RequestUtils.
 */
object AuthRepository {

    private const val PUSH_PLATFORM = "android"

    private var userAuthApi: UserAuthApi? = null

    private val service: UserAuthApi
        get() {
            if (userAuthApi == null) {
                userAuthApi = ApiClient.createService(UserAuthApi::class.java)
            }
            return userAuthApi!!
        }

    /**
     * Drops the service, so the next call builds it on the current Retrofit (ApiClient.resetBaseUrl).
     */
    fun reset() {
        userAuthApi = null
    }

    fun commonTransformer(): FlowableTransformer<Any, Any> = IoSchedulerTransformer

    /**
     * The geo data of the caller (an empty one when the service can't be reached), then POST restapi/user/login,
     * then, unless the account logs in in two steps, verifyLoginStatus.
     */
    fun login(email: String, password: String, context: Context?): Flowable<LoginResponse> {
        val deviceId = if (context != null) DeviceInfo.getAndroidId(context) else null
        // no ipstack key ships with the app
        return ApiClient.getIpStackService().checkAccessKey("")
            .onErrorReturn(ErrorResponseFallback)
            .flatMap(LoginRequestMapper(DeviceInfo.getDeviceName(), deviceId, email, password))
            .compose(ApiResponseTransformer as FlowableTransformer<ApiResponse<LoginResponse>, Any>)
            .map { it as LoginResponse }
            .flatMap(LoginStatusMapper)
    }

    fun loginRequest(
        geoLocation: GeoLocation, tenantId: String, name: String, deviceFriendlyName: String?, sdkVersion: String,
        deviceId: String?, deviceName: String, userName: String?, password: String?, pushId: String
    ): Flowable<ApiResponse<LoginResponse>> {
        return service.login(
            part(tenantId), part(deviceFriendlyName ?: name), part(geoLocation.countryCode), part(geoLocation.regionCode),
            part(geoLocation.countryName), part(geoLocation.regionName), part(geoLocation.longitude.toString()),
            part(geoLocation.latitude.toString()), part(geoLocation.zip), part(deviceId), part(geoLocation.city),
            part(sdkVersion), null, part(geoLocation.metroCode), part(geoLocation.timeZone?.zoneId), part(deviceName),
            part(userName), part(password), part(pushId), part(PUSH_PLATFORM)
        )
    }

    /**
     * A lender's login is completed with the lender's positions (GET restapi/user/get_loan_officers), of which the
     * one the user works in is stored (LoginInfoCacheMapper).
     */
    fun verifyLoginStatus(loginResponse: LoginResponse): Flowable<LoginResponse> {
        if (loginResponse.user !is LenderSummary) return Flowable.just(loginResponse)
        return LoanRepository.getApiService().getLoanOfficers(loginResponse.token)
            .map(LenderPositionListUnwrapper.INSTANCE)
            .map(LoginInfoCacheMapper(loginResponse))
    }

    /** A two-step login sends a new code when it is started again. */
    fun resendLoginCode(email: String, password: String, context: Context?): Flowable<LoginResponse> =
        login(email, password, context)

    /** The second step of a two-step login: the login token and the code sent by SMS (POST restapi/user/login_verify). */
    fun loginWithCode(token: String?, code: String?): Single<LoginResponse> {
        return service.verifyLoginCode(part(token), part(code))
            .compose(ApiResponseTransformer as FlowableTransformer<ApiResponse<LoginResponse>, Any>)
            .map { it as LoginResponse }
            .singleOrError()
    }

    /** Completes a login that verifyLoginStatus has not seen yet (a two-step one). */
    fun saveLoginInfo(loginResponse: LoginResponse): Single<LoginResponse> =
        verifyLoginStatus(loginResponse).singleOrError()

    fun completeLogin(loginResponse: LoginResponse): Flowable<LoginResponse> = verifyLoginStatus(loginResponse)

    fun loginAfterRegistration(email: String, password: String, context: Context?): Flowable<LoginResponse> =
        login(email, password, context)

    /** A new access token for the stored refresh token (POST restapi/user/get_token). */
    fun getLoginInfo(email: String?): Flowable<LoginResponse> {
        val preferences = AppPreferences.getInstance()
        return service.getToken(preferences.getToken(), part(email), part(preferences.getRefreshToken()))
            .compose(ApiResponseTransformer as FlowableTransformer<ApiResponse<LoginResponse>, Any>)
            .map { it as LoginResponse }
    }

    fun updatePushNotificationDeviceId(token: String?, pushId: String?, context: Context?): Flowable<ApiResponse<Void>> {
        val deviceId = if (context != null) DeviceInfo.getAndroidId(context) else null
        return service.updateDeviceId(
            token, part(io.pridevia.pridevia.TenantConfig.getTenantId().toString()), part(DeviceInfo.getDeviceName()),
            part(deviceId), part(DeviceInfo.sdkVersion.toString()), part(DeviceInfo.getDeviceName()), part(pushId),
            part(PUSH_PLATFORM)
        ).compose(IoSchedulerTransformer as FlowableTransformer<ApiResponse<Void>, ApiResponse<Void>>)
    }

    /** GET restapi/user/logout: the server forgets the token and the push id. */
    fun logOut(context: Context?): Flowable<ApiResponse<Boolean>> {
        val preferences = AppPreferences.getInstance()
        val deviceId = if (context != null) DeviceInfo.getAndroidId(context) else null
        return service.logout(preferences.getToken(), preferences.getPushNotificationsDeviceId(), PUSH_PLATFORM, deviceId)
            .compose(IoSchedulerTransformer as FlowableTransformer<ApiResponse<Boolean>, ApiResponse<Boolean>>)
    }

    /** Asks for the email with the reset link. */
    fun sendResetPasswordEmail(email: String?): Flowable<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.RESET_PASSWORD_REQUEST, null, null),
            ResetPasswordRequestTokenPayload(email.orEmpty()).toJson())

    /** The reset link's token asks for a code by SMS; the answer is the token that the code goes with. */
    fun requestPasswordResetCode(resetToken: String?): Flowable<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.RESET_PASSWORD_EMAIL_VALIDATION, resetToken, null), JSONObject())

    fun verifyPasswordResetCode(resetToken: String?, code: String?): Flowable<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.RESET_PASSWORD_MFA_VALIDATION, resetToken, code), JSONObject())

    /** Sets the new password; the answer carries the user's email (meta) and an access token. */
    fun resetPassword(resetToken: String?, password: String?): Flowable<Pair<EmailResponse, InviteToken>> {
        val token = InviteToken(InviteToken.TokenType.RESET_PASSWORD_SET_NEW, resetToken, null)
        return service.requestTokenWithMeta(token.toBase64(), json(ResetPasswordConfirmationPayload(password.orEmpty()).toJson()))
            .compose(RequestUtils.responseCheckTransformer<EmailResponse, InviteToken>())
            .compose(RequestUtils.pairTransformer())
    }

    /** The invitation code and the invited email give the registration token. */
    fun CreateVerifyInvitationSingle(verificationCode: String?, email: String?): Single<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.INVITATION, verificationCode, null),
            InvitationTokenPayload(email.orEmpty()).toJson()).singleOrError()

    /** Phone and password with the registration token; the server sends a code to the phone. */
    fun registerWithSms(token: String, email: String, password: String, phone: String, context: Context?): Flowable<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.REGISTRATION, token, null), RegistrationTokenPayload(phone, password).toJson())

    /** The code sent by SMS activates the user; the answer is an access token. */
    fun verifyRegistrationCode(token: String?, code: String?): Flowable<InviteToken> =
        tokenStep(InviteToken(InviteToken.TokenType.REGISTRATION_CONFIRMATION, token, code), JSONObject())

    /** PUT of the current token: the server sends its code again. */
    fun resendCode(inviteToken: InviteToken): Flowable<InviteToken> {
        return service.requestToken(inviteToken.toBase64(), json(JSONObject()))
            .compose(RequestUtils.errorCheckTransformer<InviteToken>())
            .compose(RequestUtils.dataTransformer())
    }

    private fun tokenStep(token: InviteToken, body: JSONObject): Flowable<InviteToken> {
        return service.requestTokenVoid(token.toBase64(), json(body))
            .compose(RequestUtils.errorCheckTransformer<InviteToken>())
            .compose(RequestUtils.dataTransformer())
    }

    private fun json(body: JSONObject) = StringUtils.toJsonRequestBody(body.toString())

    private fun part(text: String?) = StringUtils.toPlainRequestBody(text)
}
