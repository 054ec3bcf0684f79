package io.pridevia.pridevia.presentation.activities.settings

import android.widget.CompoundButton
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Security settings: the SMS two-factor switch turns on two-step login on the server. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        SessionManager.logIn(StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun smsTwoFactorSwitchTurnsOnTwoStepLogin() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SettingsActivity.start(caller)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        settings.findViewById<CompoundButton>(R.id.smsAuthenticationSwitch).performClick()

        assertTrue(UiWait.until {
            AuthRepository.login(StandIn.LENDER, StandIn.LENDER_PASSWORD, RuntimeEnvironment.getApplication()).blockingFirst().twostep
        })
    }
}
