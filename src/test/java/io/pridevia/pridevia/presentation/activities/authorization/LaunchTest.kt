/*
 * Builds SplashActivity under Robolectric and checks which activity it starts next. A fresh server
 * from StandIn.start() runs for each test and is stopped after it. The two saved-user cases share
 * nextScreenAfterSplash, which reads the class name from the component of the next started intent.
 * The link case builds the splash from a link intent instead. Each test relies on setUp running
 * first, because the splash needs that server.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorActivity
import io.pridevia.pridevia.presentation.linkIntent
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app's start: the launcher screen checks the app version with the server and opens the next screen, or the calculator of a tapped link. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun splashWithoutSavedUserOpensIntro() {
        assertEquals(IntroActivity::class.java.name, nextScreenAfterSplash())
    }

    @Test
    fun splashWithSavedUserAndPasscodeOpensPasscode() {
        logInLender()
        // The passcode is saved after logInLender, so the session and the passcode both exist
        // before the splash is built.
        AppPreferences.getInstance().setPasscode("1234")

        assertEquals(PasscodeActivity::class.java.name, nextScreenAfterSplash())
    }

    @Test
    fun calculatorLinkOpensTheCalculatorWithoutAWebHost() {
        val link = linkIntent("https://app.example/calculator?t=mp&hp=300000&mp=0&dp=60000&pt=1.2&hoi=800&mi=0&tr=30&ir=6.5")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, link).setup().get()

        // component!! fails the test if the started intent carries no explicit component.
        assertEquals(CalculatorActivity::class.java.name, UiWait.nextStarted(splash).component!!.className)
    }

    private fun nextScreenAfterSplash(): String {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // UiWait.nextStarted waits for the splash to start something, and the class name is read
        // from that intent's component.
        return UiWait.nextStarted(splash).component!!.className
    }
}
