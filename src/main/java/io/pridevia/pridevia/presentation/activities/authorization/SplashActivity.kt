/*
 * Splash screen that either follows an incoming link or sends the user into the app. onCreate
 * resolves a VIEW link and applies the tenant language; onStart then checks Play Services and,
 * unless a link is being resolved, runs the logged-in-user check. That check waits for a true app
 * version result, loads the stored user from the Room or the other repository depending on the
 * migration preference, and opens the passcode screen. Any failure along the way, including a
 * failed link lookup, ends at the intro screen. The handlingDeepLink flag is the shared state that
 * keeps the two paths from both running on one start.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.common.GooglePlayServicesUtil
import com.google.android.gms.security.ProviderInstaller
import com.elvishew.xlog.XLog
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.database.user.UserRepository
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.data.database.room.UserRepository as RoomUserRepository
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

class SplashActivity : BaseActivity() {

    /**
     * True while a link is being resolved off the main thread, so onStart skips the user check;
     * cleared when the lookup fails or no link is present.
     */
    private var handlingDeepLink = false

    /**
     * Resolves a VIEW deep link over https without following redirects and opens
     * the target taken from its Location header, or the link itself when the host answers without one.
     */
    private fun handleIntent(intent: Intent) {
        val action = intent.action
        val dataString = intent.dataString
        if (Intent.ACTION_VIEW == action && dataString != null) {
            handlingDeepLink = true
            // Moves the link to https before it is opened.
            val url = dataString.replace("http:", "https:")
            Log.d(TAG, "httpsUrl: $url")
            // The network request runs on its own thread because Android rejects network calls on
            // the main thread.
            Thread(Runnable {
                try {
                    val urlConnection = URL(url).openConnection() as HttpURLConnection
                    // With redirects off, a 3xx answer keeps its Location header readable; a
                    // response without that header falls back to the link itself.
                    urlConnection.instanceFollowRedirects = false
                    val finalUrl = urlConnection.getHeaderField("Location") ?: url
                    urlConnection.disconnect()
                    LinkManager.setPendingUri(Uri.parse(finalUrl))
                    LinkManager.openLink(this@SplashActivity)
                    finish()
                    Log.d(TAG, "resolvedURL: $finalUrl")
                } catch (e: IOException) {
                    Log.e(TAG, Log.getStackTraceString(e))
                    // The fallback touches activity state and starts an Rx chain, so it is posted
                    // back to the main thread.
                    runOnUiThread {
                        handlingDeepLink = false
                        checkLoggedInUser()
                    }
                }
            }).start()
        } else {
            // Intents that are not VIEW, or have no data, leave the flag cleared so onStart goes
            // on to the user check.
            handlingDeepLink = false
        }
    }

    private fun checkLoggedInUser() {
        // Selects the repository LoggedInUserResolver reads from; the !! throws if the preference
        // holds null.
        val migrationEnabled = AppPreferences.getInstance().getDatabaseMigration()!!

        // Only a true version result passes the filter; if none arrives, firstOrError emits an
        // error and the error branch opens the intro.
        val disposable = checkAppVersion()
                .filter { it }.firstOrError()
                .flatMap(LoggedInUserResolver(migrationEnabled))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ user ->
                    XLog.tag(TAG).d("Previously logged in user found ${user?.getFullName()}")
                    // The user is stored before the passcode screen starts, so that screen already
                    // has the authorized user.
                    AuthorizedUserManager.setAuthorizedUser(user)
                    PasscodeActivity.startChange(this@SplashActivity)
                    finish()
                }, { error ->
                    XLog.tag(TAG).e("Error getting authorised user", error)
                    openIntro()
                })
        // The subscription is kept in compositeDisposable alongside the activity's other
        // subscriptions.
        compositeDisposable.add(disposable)
    }

    /**
     * Maps the version result to the stored user; the Boolean it receives is not read.
     */
    private class LoggedInUserResolver(private val fromRoom: Boolean): Function<Boolean, Single<User>> {
        override fun apply(isRefreshOk: Boolean): Single<User> {
            // Without a lender profile the Single fails, which sends the user to the intro screen.
            return if (AuthorizedUserManager.hasLenderProfile())
                if (fromRoom)
                    // Uses the saved authorized user id; the !! throws if none is saved, and that
                    // error also leads to the intro.
                    RoomUserRepository.findUserById(AppPreferences.getInstance().getAuthorizedUserId()!!).toSingle()
                else
                    UserRepository.findUserById(AppPreferences.getInstance().getAuthorizedUserId()!!).toSingle()
            else
                Single.error(Throwable("Previously logged in user not found - start Intro screen"))
        }
    }

    /**
     * Finishing here keeps the splash screen off the back stack.
     */
    private fun openIntro() {
        IntroActivity.launcher.start(this)
        finish()
    }

    /**
     * A repairable Play Services error shows the system dialog, with request code 0; when the
     * services are missing it only logs, and startup continues in both cases.
     */
    private fun checkPlayServices() {
        try {
            ProviderInstaller.installIfNeeded(this)
        } catch (ghe: GooglePlayServicesRepairableException) {
            GooglePlayServicesUtil.getErrorDialog(ghe.connectionStatusCode, this, 0)?.show()
        } catch (e: GooglePlayServicesNotAvailableException) {
            XLog.tag("SecurityException").e("Google Play Services not available.")
        }
    }

    /**
     * Either Spanish tenant check sets the language to "es"; any other tenant keeps the stored
     * language.
     */
    private fun applyLanguageSettings() {
        if (TenantConfig.isSpanishTenant())
            AppPreferences.getInstance().setAppLanguage("es")
        if (TenantConfig.isAlternateSpanishTenant())
            AppPreferences.getInstance().setAppLanguage("es")
    }

    /**
     * The link is handled here, before onStart, so handlingDeepLink is already set when onStart
     * decides whether to run the user check.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = intent
        if (intent != null) {
            handleIntent(intent)
        }
        applyLanguageSettings()
    }

    /**
     * A link delivered to an instance that is already running is resolved the same way.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Runs on every start, so each time the activity becomes visible Play Services is checked
     * again and, when no link is pending, a new user check begins.
     */
    override fun onStart() {
        super.onStart()
        checkPlayServices()
        if (!handlingDeepLink) {
            checkLoggedInUser()
        }
    }

    companion object {

        private val TAG = SplashActivity::class.java.simpleName
    }
}
