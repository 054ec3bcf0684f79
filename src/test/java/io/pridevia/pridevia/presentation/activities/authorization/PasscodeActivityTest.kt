/*
 * Before each test a server starts and the lender logs in, so every passcode screen runs with a
 * saved session. passcodeController starts the screen the way a real caller would. A plain
 * activity runs the given static starter, and the intent it started builds PasscodeActivity. type
 * maps each digit to its keypad button and taps them in order. The tests then read the passcode
 * and token back from AppPreferences.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Set the app passcode after log in; enter it at the next start (token refresh), or a wrong one and log out. */
@RunWith(RobolectricTestRunner::class)
class PasscodeActivityTest {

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

    /**
     * For tests that need only the activity and not the controller to pause or resume it.
     */
    private fun passcodeScreen(start: (android.content.Context) -> Unit): PasscodeActivity = passcodeController(start).get()

    private fun passcodeController(start: (android.content.Context) -> Unit): ActivityController<PasscodeActivity> {
        // the screen before it (Login, Splash) starts it
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        start(caller)
        // nextStartedActivity takes the intent the starter produced, so the screen gets the same
        // extras a real caller sends.
        return Robolectric.buildActivity(PasscodeActivity::class.java, shadowOf(caller).nextStartedActivity).setup()
    }

    private fun type(screen: PasscodeActivity, digits: String) {
        val buttons = mapOf('0' to R.id.zeroButton, '1' to R.id.oneButton, '2' to R.id.twoButton, '3' to R.id.threeButton,
                '4' to R.id.fourButton, '5' to R.id.fiveButton, '6' to R.id.sixButton, '7' to R.id.sevenButton,
                '8' to R.id.eightButton, '9' to R.id.nineButton)
        // getValue throws on any character other than 0 to 9, so a bad digit string fails at once.
        for (c in digits) screen.findViewById<View>(buttons.getValue(c)).performClick()
    }

    @Test
    fun setUpPasscodeOpensMain() {
        val controller = passcodeController { PasscodeActivity.startSetup(it) }
        val screen = controller.get()
        // a pause part-way through starts the entry over
        type(screen, "25")
        // Pausing and resuming after two digits discards them. The next "2580" is then the first
        // full entry, and the one after it confirms it.
        controller.pause().resume()
        type(screen, "2580")
        type(screen, "2580")

        assertEquals(MainActivity::class.java.name, UiWait.nextStarted(screen).component!!.className)
        assertEquals("2580", AppPreferences.getInstance().getPasscode())
    }

    @Test
    fun enterPasscodeRefreshesTheTokenAndOpensMain() {
        AppPreferences.getInstance().setPasscode("2580")
        // The token is read before entry, so the assert below can show that a correct passcode
        // replaced it.
        val oldToken = AppPreferences.getInstance().getToken()
        val screen = passcodeScreen { PasscodeActivity.startChange(it) }
        type(screen, "2580")

        assertEquals(MainActivity::class.java.name, UiWait.nextStarted(screen).component!!.className)
        assertNotEquals(oldToken, AppPreferences.getInstance().getToken())
    }

    @Test
    fun wrongPasscodeThenLogOutOpensIntro() {
        AppPreferences.getInstance().setPasscode("2580")
        val screen = passcodeScreen { PasscodeActivity.startChange(it) }
        // "1111" differs from the stored "2580", which brings up the wrong-passcode dialog.
        type(screen, "1111")

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The negative button leads to log out. The token is cleared and IntroActivity opens.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        assertEquals(IntroActivity::class.java.name, UiWait.nextStarted(screen, IntroActivity::class.java).component!!.className)
        assertNull(AppPreferences.getInstance().getToken())
    }
}
