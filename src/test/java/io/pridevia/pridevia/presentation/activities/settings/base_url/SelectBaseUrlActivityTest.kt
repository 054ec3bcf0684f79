package io.pridevia.pridevia.presentation.activities.settings.base_url

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.ApiClient
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.settings.SettingsActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Choose the API server: Settings' base-server row, add a custom server, pick it, Done; the app logs out onto it. */
@RunWith(RobolectricTestRunner::class)
class SelectBaseUrlActivityTest {

    private lateinit var server: StandInServer
    /**
     * JUnit makes a new test instance per test, so each test constructs its own second server
     * here.
     */
    private val other = StandInServer()

    @Before
    fun setUp() {
        server = StandIn.start()
        // Port 0 lets the system choose a free port, and other.port() reads the chosen one to
        // build the URL.
        other.start(0)
        logInLender()
        AppPreferences.getInstance().setPasscode("2580")
    }

    @After
    fun tearDown() {
        server.stop()
        other.stop()
    }

    @Test
    fun addCustomServerAndSwitchToIt() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.baseServerLayout).performClick()
        // UiWait.nextStarted gives the intent Settings started from the row click, and the
        // selection screen is built from it.
        val select = Robolectric.buildActivity(SelectBaseUrlActivity::class.java, UiWait.nextStarted(settings)).setup().get()

        val url = "http://127.0.0.1:" + other.port() + "/"
        select.findViewById<View>(R.id.activitySelectBaseUrlAddButton).performClick()
        val add = ShadowDialog.getLatestDialog() as AlertDialog
        // Walks the dialog's view tree level by level, where each level holds the children of the
        // previous one. The sequence ends when a level is empty, because ifEmpty returns null.
        // Flattened, this visits views breadth-first, and the first BaseInlineField receives the
        // URL. first() throws if there is none.
        generateSequence(listOf<View>(add.window!!.decorView)) { level ->
            level.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map { v.getChildAt(it) } else emptyList() }.ifEmpty { null }
        }.flatten().filterIsInstance<BaseInlineField>().first().inputText = url
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The new row is tagged with its URL and appears asynchronously, so the test waits for
        // findViewWithTag to find it before clicking it.
        assertTrue(UiWait.until { select.findViewById<View>(R.id.container).findViewWithTag<View>(url) != null })
        select.findViewById<View>(R.id.container).findViewWithTag<View>(url).performClick()
        // Done is pressed through the options menu after the new row is selected.
        shadowOf(select).clickMenuItem(R.id.action_done)

        // Waits until the selection screen has started IntroActivity, the logout target.
        UiWait.nextStarted(select, IntroActivity::class.java)
        assertEquals(url, ApiClient.getBaseUrl())
        // Both the live client and the stored preference must hold the URL, exactly as typed.
        assertEquals(url, AppPreferences.getInstance().getBaseUrl())
    }
}
