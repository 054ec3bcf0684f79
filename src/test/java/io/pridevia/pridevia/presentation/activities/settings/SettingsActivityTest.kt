package io.pridevia.pridevia.presentation.activities.settings

import android.Manifest
import android.hardware.fingerprint.FingerprintManager
import android.view.View
import android.widget.CompoundButton
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.presentation.grantDeclared
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager

/** Security settings: the SMS two-factor switch turns on two-step login on the server; the fingerprint row shows on a device with a sensor. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun settingsScreen(): SettingsActivity {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SettingsActivity.start(caller)
        // nextStartedActivity takes the intent queued by start, so whatever extras start put on it
        // reach the screen.
        return Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    @Test
    fun smsTwoFactorSwitchTurnsOnTwoStepLogin() {
        val settings = settingsScreen()
        // performClick toggles the switch and fires its listener, which sends the change.
        settings.findViewById<CompoundButton>(R.id.smsAuthenticationSwitch).performClick()

        // The update reaches the server asynchronously, so UiWait.until repeats a fresh login
        // until the returned twostep flag is true. blockingFirst waits for the first login result
        // on this thread.
        assertTrue(UiWait.until {
            AuthRepository.login(StandIn.LENDER, StandIn.LENDER_PASSWORD, RuntimeEnvironment.getApplication()).blockingFirst().twostep
        })
    }

    @Test
    fun fingerprintRowShowsOnADeviceWithASensor() {
        val app = RuntimeEnvironment.getApplication()
        // Detected hardware and one enrolled fingerprint are set on the shadow before
        // settingsScreen() runs, so they are in place when the screen is built and its row is read
        // right after.
        Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java)).apply { setIsHardwareDetected(true); setDefaultFingerprints(1) }
        grantDeclared(Manifest.permission.USE_FINGERPRINT)  // a normal permission: granted at install when declared

        assertEquals(View.VISIBLE, settingsScreen().findViewById<View>(R.id.fingerprintLayer).visibility)
    }
}
