package io.pridevia.pridevia.presentation.activities.profile

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.chats.SessionManager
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Edit my profile (it shows my country): change the title, leave the screen and save; the server keeps the new title. */
@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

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
    fun editTitleAndSave() {
        val caller = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ProfileActivity.start(caller, null)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        assertEquals("United States", profile.findViewById<EditText>(R.id.countryNeonField).text.toString())
        profile.findViewById<BaseInlineField>(R.id.titleNeonField).inputText = "Senior Loan Officer"
        profile.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertTrue(UiWait.until { profile.isFinishing })
        assertEquals("Senior Loan Officer",
                AuthRepository.login(StandIn.LENDER, StandIn.LENDER_PASSWORD, RuntimeEnvironment.getApplication()).blockingFirst().user!!.title)
    }
}
