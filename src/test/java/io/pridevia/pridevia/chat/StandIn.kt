package io.pridevia.pridevia.chat

import android.provider.Settings
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import io.pridevia.pridevia.api.model.LoginResponse
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.stubs.server.StandInServer
import java.io.ByteArrayInputStream
import java.io.InputStreamReader
import org.robolectric.RuntimeEnvironment

/**
 * Starts the stand-in server on a free port of localhost and points the app at it the way SelectBaseUrlActivity
 * does (BASE_URL preference, ApiClient.resetBaseUrl); logs in through AuthRepository and keeps the token as a
 * session would.
 */
object StandIn {

    const val LENDER = "lender@example.com"
    const val LENDER_PASSWORD = "lender-pass-1"
    const val BORROWER = "borrower@example.com"
    const val BORROWER_PASSWORD = "borrower-pass-1"

    /** [edit] changes the bundled seed first (a user with two-step login, an open invitation, ...). */
    fun start(edit: ((JsonObject) -> Unit)? = null): StandInServer {
        val server = if (edit == null) StandInServer() else {
            val seed = JsonParser.parseReader(InputStreamReader(StandInServer::class.java.getResourceAsStream("/seed.json")!!)).asJsonObject
            edit(seed)
            StandInServer(ByteArrayInputStream(seed.toString().toByteArray()))
        }
        server.start(0)
        // a new server starts a new session: AppPreferences outlives each test's application
        AppPreferences.getInstance().clearSession()
        // a device has an ANDROID_ID (DeviceInfo.getAndroidId); Robolectric's settings start without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        AppPreferences.getInstance().setBaseUrl(server.baseUrl())
        ApiClient.resetBaseUrl(server.baseUrl())
        return server
    }

    fun logIn(email: String, password: String): LoginResponse {
        val loginInfo = AuthRepository.login(email, password, RuntimeEnvironment.getApplication()).blockingFirst()
        AppPreferences.getInstance().setToken(loginInfo.token)
        return loginInfo
    }
}
