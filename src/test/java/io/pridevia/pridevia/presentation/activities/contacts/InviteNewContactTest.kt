/*
 * Runs InviteNewContactActivity under Robolectric against the server from StandIn.start(), with a
 * lender logged in before the test. The test fills the three inline fields and taps send. It then
 * waits until the server has recorded a message to the typed address and a confirmation dialog is
 * showing. After confirming, it expects the activity to finish with RESULT_OK and to return the
 * created user in the EXTRA_USER extra. Each test gets its own server, which tearDown stops.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.startedBy
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.waitUntil
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Inviting a new team member from the loan's share screen. */
@RunWith(RobolectricTestRunner::class)
class InviteNewContactTest {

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

    @Test
    fun lenderInvitesANewTeamMemberByEmail() {
        // The intent comes from startedBy wrapping InviteNewContactActivity.start, so the screen
        // gets the extras that start builds; 4 is passed as it stands.
        val invite = Robolectric.buildActivity(InviteNewContactActivity::class.java,
            startedBy { InviteNewContactActivity.start(it, 4) }).setup().get()
        invite.findViewById<BaseInlineField>(R.id.firstNameNeonField).inputText = "Nora"
        invite.findViewById<BaseInlineField>(R.id.lastNameNeonField).inputText = "New"
        invite.findViewById<BaseInlineField>(R.id.emailNeonField).inputText = "nora@example.com"
        invite.findViewById<View>(R.id.sendInvitationButton).performClick()
        // Both conditions are polled together because sending is asynchronous. Reading
        // getLatestDialog before the dialog exists would leave the next line calling findViewById
        // on nothing.
        waitUntil { server.lastMessageTo("nora@example.com") != null && ShadowAlertDialog.getLatestDialog() is AlertDialog }

        // android.R.id.button1 is the dialog's positive button. Clicking it is what the test
        // expects to finish the activity.
        ShadowAlertDialog.getLatestDialog().findViewById<View>(android.R.id.button1).performClick()
        waitUntil { invite.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(invite).resultCode)
        // The returned user must carry the email typed above, which ties the result to this invite
        // rather than to some existing user.
        assertEquals("nora@example.com", shadowOf(invite).resultIntent.getParcelableExtra<io.pridevia.pridevia.domain.entities.user.User>("EXTRA_USER")!!.email)
    }
}
