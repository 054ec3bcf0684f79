package io.pridevia.pridevia.presentation.activities

import android.content.DialogInterface
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.authorization.InfoActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.settings.LegalActivity
import io.pridevia.pridevia.presentation.activities.settings.base_url.SelectBaseUrlActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drawer of the main screen: log out, legal pages, and the hidden debug menu behind the avatar. */
@RunWith(RobolectricTestRunner::class)
class MainDrawerTest {

    /**
     * Started fresh in setUp and stopped in tearDown, so each test talks to its own server.
     */
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        // Logs in as lender and stores a passcode in preferences before any screen in the test is
        // built.
        logInLender()
        AppPreferences.getInstance().setPasscode("2580")
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun mainScreen(): MainActivity {
        // The main screen is launched the way the app launches it: startMain fires an intent from
        // a bare activity, and that recorded intent builds MainActivity.
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MainActivity.startMain(caller)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        // The condition is always false, so this call only returns when its limit of 2_000 runs
        // out, giving the main screen's start-up work that span before a test touches it.
        UiWait.until(2_000) { false }
        return main
    }

    private fun drawer(main: MainActivity, item: Int) {
        // Fires the item directly through the menu, as a selection would, without opening the
        // drawer.
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(item, 0)
    }

    @Test
    fun logOutEndsTheSessionAndOpensIntro() {
        val main = mainScreen()
        drawer(main, R.id.nav_log_out)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        UiWait.nextStarted(main, IntroActivity::class.java)
        assertNull(AppPreferences.getInstance().getToken())
    }

    @Test
    fun legalOpensTheTermsPage() {
        val main = mainScreen()
        drawer(main, R.id.nav_legal)
        val legal = Robolectric.buildActivity(LegalActivity::class.java, UiWait.nextStarted(main, LegalActivity::class.java)).setup().get()
        legal.findViewById<View>(R.id.termsOfUseLayout).performClick()

        val info = Robolectric.buildActivity(InfoActivity::class.java, UiWait.nextStarted(legal, InfoActivity::class.java)).setup().get()
        // Walks the info screen's view tree level by level: each step takes the children of the
        // previous level's ViewGroups, and ifEmpty ends the sequence once a level has none, so
        // first() yields the shallowest WebView.
        val webView = generateSequence(listOf<View>(info.window.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<WebView>().first()
        // The page's link is recorded after the screen is set up, so it is polled until one
        // appears.
        UiWait.until { shadowOf(webView).lastLoadedUrl != null }
        assertEquals("https://www.company.example/terms-of-service", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun fourTapsOnTheAvatarOpenTheDebugMenu() {
        val main = mainScreen()
        val nav = main.findViewById<NavigationView>(R.id.nav_view)
        val avatar = nav.getHeaderView(0).findViewById<View>(R.id.avatarImageView)
        // Each of the four taps is a down and an up event at the avatar's origin with event time
        // 0; after the fourth, the latest dialog is expected to be the debug menu.
        repeat(4) {
            avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
            avatar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        }
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        // The menu's title is the version string formatted with the version name the test expects.
        assertEquals(main.getString(R.string.version, "2.1.0"), menu.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())

        // The menu's first entry leads to the screen for choosing the base URL.
        shadowOf(menu.listView).performItemClick(0)
        UiWait.nextStarted(main, SelectBaseUrlActivity::class.java)
    }
}
