package io.pridevia.pridevia.presentation.activities.authorization

import android.view.View
import android.widget.EditText
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandInSeed
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.linkIntent
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Accept an invitation from its link: set a password, verify a phone by SMS code, and be logged in. */
@RunWith(RobolectricTestRunner::class)
class InvitationCodeActivityTest {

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
    fun acceptInvitationRegistersAndLogsIn() {
        // Adds user u9 in the invited state and an invitation i1 whose code belongs to u9; the
        // server is started inside the test because the seed is edited first.
        server = StandInSeed.start { seed ->
            seed.getAsJsonArray("users").add(JsonObject().apply {
                addProperty("id", "u9"); addProperty("email", "invitee@example.com"); addProperty("firstName", "Ivy")
                addProperty("lastName", "Invitee"); addProperty("role", "BORROWER"); addProperty("status", "invited"); addProperty("createdBy", "u1")
            })
            seed.add("invitations", JsonArray().apply {
                add(JsonObject().apply { addProperty("id", "i1"); addProperty("userId", "u9"); addProperty("byUserId", "u1"); addProperty("code", "invite-code-1"); addProperty("channel", "email") })
            })
        }
        // The link carries the seeded invitation code and the email of the seeded user.
        val invitation = Robolectric.buildActivity(InvitationCodeActivity::class.java,
                linkIntent("https://app.example/join?invitation_code=invite-code-1&email=invitee@example.com")).setup().get()
        // Both password fields get the same value before the form is submitted.
        invitation.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputText = "invitee-pass-1"
        invitation.findViewById<NeonLabeledField>(R.id.confirmPasswordNeonField).inputText = "invitee-pass-1"
        invitation.findViewById<View>(R.id.submitButton).performClick()

        // Each screen in this flow is built from the intent the previous one started.
        val identity = Robolectric.buildActivity(VerifyIdentityActivity::class.java, UiWait.nextStarted(invitation)).setup().get()
        identity.findViewById<EditText>(R.id.phoneEditText).setText("+16502530000")
        identity.findViewById<View>(R.id.sendCodeButton).performClick()

        val verify = Robolectric.buildActivity(VerificationCodeActivity::class.java, UiWait.nextStarted(identity)).setup().get()
        // the code goes by SMS to the phone as the screen sent it
        val phone = identity.findViewById<EditText>(R.id.phoneEditText).text.toString()
        // Whatever the server last sent to that number is typed in as the code.
        verify.findViewById<EditText>(R.id.verificationEditText).setText(server.lastMessageTo(phone))
        verify.findViewById<View>(R.id.verifyCodeButton).performClick()

        assertEquals(PasscodeActivity::class.java.name, UiWait.nextStarted(verify).component!!.className)
        // Logging in with the new password and getting u9 back shows the password was set on the
        // invited account.
        assertEquals("u9", AuthRepository.login("invitee@example.com", "invitee-pass-1", RuntimeEnvironment.getApplication()).blockingFirst().user!!.userId)
    }
}
