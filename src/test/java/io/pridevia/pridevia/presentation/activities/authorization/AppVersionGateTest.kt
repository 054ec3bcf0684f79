package io.pridevia.pridevia.presentation.activities.authorization

import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandInSeed
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A newer app version on the server blocks the launcher screen with the update dialog, whose Update opens the store. */
@RunWith(RobolectricTestRunner::class)
class AppVersionGateTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // no session left by an earlier test: AppPreferences keeps the first application's preferences
        AppPreferences.getInstance().clearSession()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun newerVersionOnTheServerShowsTheUpdateDialog() {
        // The server is started inside the test rather than in setUp because the seed is edited
        // before it starts; tearDown stops it.
        server = StandInSeed.start { seed -> seed.getAsJsonArray("applications").forEach { it.asJsonObject.addProperty("android_version", "9.0.0") } }

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val title = splash.getString(R.string.check_version_title)
        var gate: AlertDialog? = null
        // Polls for the last AlertDialog shown; gate keeps the one found for the assertions below.
        UiWait.until {
            gate = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull()
            gate != null
        }
        assertEquals(title, gate!!.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertTrue(gate!!.isShowing)

        gate!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = "https://play.google.com/store/apps/details?id=" + splash.packageName
        val seen = mutableListOf<Intent>()
        // nextStartedActivity removes each intent it returns, so every poll drains the queue into
        // seen with generateSequence, which stops at the first null; intents found on earlier
        // polls are kept for the match.
        UiWait.until { seen.addAll(generateSequence { shadowOf(splash).nextStartedActivity }); seen.any { it.action == Intent.ACTION_VIEW && it.dataString == store } }
        assertTrue(seen.any { it.action == Intent.ACTION_VIEW && it.dataString == store })
    }
}
