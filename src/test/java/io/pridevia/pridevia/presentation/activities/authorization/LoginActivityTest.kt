/*
 * Each test starts its own server: most use StandIn.start(), and the two-step test uses a
 * StandInSeed with one user changed. tearDown stops whichever server the test assigned.
 * loginScreen builds the login screen with an email extra. logIn then types the password, taps the
 * button and returns the next intent that UiWait waits for. Each later screen is built from the
 * intent the previous screen started, so the flow moves one activity at a time. Codes and reset
 * links come from the server's lastMessageTo, which returns the latest message sent to an email or
 * number.
 */
package io.pridevia.pridevia.presentation.activities.authorization

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.AuthRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.StandInSeed
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.linkIntent
import io.pridevia.pridevia.presentation.views.NeonLabeledField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Log in with email and password, the two-step code, and the forgot-password path, from the login screen; a folder link tapped logged out opens after log in. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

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

    private fun loginScreen(email: String?): LoginActivity {
        // The email travels as the "DEFAULT_EMAIL_EXTRA" extra. The forgot-password test passes
        // null here, so no email is filled in.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java).putExtra("DEFAULT_EMAIL_EXTRA", email)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun logIn(email: String, password: String): Intent {
        val login = loginScreen(email)
        // Only the password is typed; the email comes from the extra that loginScreen set.
        login.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputText = password
        login.findViewById<View>(R.id.loginButton).performClick()
        // Returns the intent the login screen starts after the click. Callers check its component
        // or build the next activity from it.
        return UiWait.nextStarted(login)
    }

    @Test
    fun logInWithEmailAndPasswordOpensPasscodeSetup() {
        server = StandIn.start()

        val next = logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)

        assertEquals(PasscodeActivity::class.java.name, next.component!!.className)
        assertEquals(StandIn.LENDER, AppPreferences.getInstance().getAuthorizedUserEmail())
        // A non-null token shows the log in saved a session, not just the email.
        assertNotNull(AppPreferences.getInstance().getToken())
    }

    @Test
    fun viewLinkWithEmailFillsTheEmail() {
        server = StandIn.start()
        // The email is taken from the link's email query parameter.
        val login = Robolectric.buildActivity(LoginActivity::class.java, linkIntent("https://app.example/login?email=" + StandIn.BORROWER)).setup().get()

        assertEquals(StandIn.BORROWER, login.findViewById<NeonLabeledField>(R.id.emailNeonField).inputText)
        // a link without an email opens the form as it is
        val plain = Robolectric.buildActivity(LoginActivity::class.java, linkIntent("https://app.example/login")).setup().get()
        // An unfilled field reports an empty string, not null.
        assertEquals("", plain.findViewById<NeonLabeledField>(R.id.emailNeonField).inputText)
    }

    @Test
    fun twoStepLoginTakesTheResentSmsCode() {
        // The seed hook sets "twoStep" on user u2, the borrower, so this log in goes to the
        // verification screen instead of passcode setup.
        server = StandInSeed.start { StandInSeed.user(it, "u2").addProperty("twoStep", true) }

        val next = logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        assertEquals(VerificationCodeActivity::class.java.name, next.component!!.className)

        val verify = Robolectric.buildActivity(VerificationCodeActivity::class.java, next).setup().get()
        // The code from the first log in is kept, so the wait below can tell when the resent
        // message has arrived.
        val first = server.lastMessageTo("+15550100002")
        verify.findViewById<View>(R.id.resendButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // UiWait.until returns false if the message never changes, which fails the assert.
        assertTrue(UiWait.until { server.lastMessageTo("+15550100002") != first })
        // The latest message to that number is typed in as the code.
        verify.findViewById<EditText>(R.id.verificationEditText).setText(server.lastMessageTo("+15550100002"))
        verify.findViewById<View>(R.id.verifyCodeButton).performClick()

        assertEquals(PasscodeActivity::class.java.name, UiWait.nextStarted(verify).component!!.className)
        assertEquals(StandIn.BORROWER, AppPreferences.getInstance().getAuthorizedUserEmail())
    }

    @Test
    fun forgotPasswordSetsANewPasswordThroughTheEmailedLink() {
        server = StandIn.start()
        val login = loginScreen(null)
        login.findViewById<View>(R.id.forgotPasswordButton).performClick()

        val reset = Robolectric.buildActivity(ResetPasswordActivity::class.java, UiWait.nextStarted(login)).setup().get()
        reset.findViewById<NeonLabeledField>(R.id.emailNeonField).inputText = StandIn.LENDER
        reset.findViewById<View>(R.id.resetPasswordButton).performClick()
        // The reset mail's text starts with "/reset?". The test turns that path into a link below
        // by putting the app host in front of it.
        assertTrue(UiWait.until { server.lastMessageTo(StandIn.LENDER)?.startsWith("/reset?") == true })

        val verify = Robolectric.buildActivity(VerificationCodeActivity::class.java,
                linkIntent("https://app.example" + server.lastMessageTo(StandIn.LENDER))).setup().get()
        // the code is asked for by SMS: the screen is ready when its button reads "verify" again
        assertTrue(UiWait.until { verify.findViewById<Button>(R.id.verifyCodeButton).text == verify.getString(R.string.verify_code) })
        // The SMS code goes to the lender's number and is read only once the screen shows it is
        // ready.
        verify.findViewById<EditText>(R.id.verificationEditText).setText(server.lastMessageTo("+15550100001"))
        verify.findViewById<View>(R.id.verifyCodeButton).performClick()

        val newPassword = Robolectric.buildActivity(NewPasswordActivity::class.java, UiWait.nextStarted(verify)).setup().get()
        newPassword.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputText = "new-pass-2"
        newPassword.findViewById<View>(R.id.changePasswordButton).performClick()

        assertEquals(PasscodeActivity::class.java.name, UiWait.nextStarted(newPassword).component!!.className)
        // Logs in again through AuthRepository with the new password. Getting user u1 back shows
        // the server stored the change.
        assertEquals("u1", AuthRepository.login(StandIn.LENDER, "new-pass-2", RuntimeEnvironment.getApplication()).blockingFirst().user!!.userId)
    }

    @Test
    fun folderLinkLoggedOutOpensAfterLogInAndPasscode() {
        server = StandIn.start()
        // Starting PasscodeActivity from a folder link while logged out leads to IntroActivity.
        // nextStarted is given that class so it waits for that screen in particular.
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, linkIntent("https://app.example/loan-folders/lf1")).setup().get()
        val intro = Robolectric.buildActivity(IntroActivity::class.java, UiWait.nextStarted(passcode, IntroActivity::class.java)).setup().get()
        intro.findViewById<View>(R.id.loginButton).performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, UiWait.nextStarted(intro)).setup().get()
        val email = login.findViewById<NeonLabeledField>(R.id.emailNeonField)
        // the keyboard opens for the email, a field that declares no input type
        assertTrue(email.inputEditText.onCheckIsTextEditor())
        email.inputText = StandIn.LENDER
        login.findViewById<NeonLabeledField>(R.id.passwordNeonField).inputText = StandIn.LENDER_PASSWORD
        login.findViewById<View>(R.id.loginButton).performClick()

        val setup = Robolectric.buildActivity(PasscodeActivity::class.java, UiWait.nextStarted(login)).setup().get()
        // Eight taps of one digit: a four-digit passcode entered twice. Passcode setup takes the
        // same entry twice, as PasscodeActivityTest shows with "2580".
        for (i in 1..8) setup.findViewById<View>(R.id.twoButton).performClick()
        // The setup screen finishes once it has started its last screens, so the intent read below
        // is the last one it started.
        assertTrue(UiWait.until { setup.isFinishing })
        // the last screen it opened: the folder, over the home screen
        assertEquals("lf1", shadowOf(setup).nextStartedActivity.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!.loanId)
    }
}
