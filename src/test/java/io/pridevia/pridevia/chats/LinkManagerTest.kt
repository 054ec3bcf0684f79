/*
 * Checks deep-link routing in two ways. open() hands a URI straight to LinkManager from a plain
 * activity and reads the intent it starts. linkIntent asks the package manager which single
 * manifest activity a tapped link reaches. Each test starts a fresh StandInServer and logs the
 * lender in through SessionManager, so links resolve for a logged-in user. Tests that set a
 * passcode go through unlock, which presses PasscodeActivity's digit buttons and waits for the
 * screen behind it.
 */
package io.pridevia.pridevia.chats

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.los.LinkLOSAccountActivity
import io.pridevia.pridevia.presentation.activities.authorization.IntroActivity
import io.pridevia.pridevia.presentation.activities.authorization.InvitationCodeActivity
import io.pridevia.pridevia.presentation.activities.authorization.LoginActivity
import io.pridevia.pridevia.presentation.activities.authorization.PasscodeActivity
import io.pridevia.pridevia.presentation.activities.authorization.ResetPasswordActivity
import io.pridevia.pridevia.presentation.activities.authorization.SplashActivity
import io.pridevia.pridevia.presentation.activities.authorization.VerificationCodeActivity
import io.pridevia.pridevia.presentation.activities.calculator.CalculatorActivity
import io.pridevia.pridevia.presentation.activities.los.LOSAccountsActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.linkIntent
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.showsText
import io.pridevia.pridevia.presentation.waitUntil
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Deep links: the URI SplashActivity resolves is handed to LinkManager, which opens its screen; a tapped link goes to the
 * one screen whose filter matches it, and a logged-in user's link opens after the passcode.
 */
@RunWith(RobolectricTestRunner::class)
class LinkManagerTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // The server must be up before logInLender, which logs in over the network.
        server = StandIn.start()
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(link: String): Intent {
        // A bare Activity is the caller, so which screen starts is decided by LinkManager alone.
        val splash = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The URI is stored first. openLink receives only the activity, so it reaches the link
        // through LinkManager's pending state.
        LinkManager.setPendingUri(Uri.parse(link))
        LinkManager.openLink(splash)
        // Idles the main looper until LinkManager's io-thread work starts an activity, up to
        // UiWait's default of 10 seconds.
        return UiWait.nextStarted(splash)
    }

    @Test
    fun loanFolderAndTaskLinksOpenTheirScreens() {
        val main = open("https://app.example/loan-folders/lf1")
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The folder link starts MainActivity with a Loan extra whose id matches the path segment
        // lf1.
        assertEquals("lf1", main.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!.loanId)

        assertEquals(TasksAccountsActivity::class.java.name, open("https://app.example/loan-folders/lf1/tasks/t1").component!!.className)
        assertEquals(LinkLOSAccountActivity::class.java.name, open("https://app.example/integrations/los1").component!!.className)
    }

    @Test
    fun accountLinksOpenTheBorrowersAccount() {
        // The borrower's session replaces the lender's, since the test opens the borrower's
        // account a1.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
        AppPreferences.getInstance().setPasscode("2580")

        // AccountFilesActivity is built from the intent that PasscodeActivity starts, so it reads
        // the link's extras as it would after a real unlock.
        val files = Robolectric.buildActivity(AccountFilesActivity::class.java,
                unlock("https://app.example/accounts/a1?mode=account", AccountFilesActivity::class.java)).setup().get()
        val list = files.findViewById<RecyclerView>(R.id.recyclerView)
        // Each poll measures and lays out the list in a 1080 by 1920 frame, because rows exist as
        // children only after layout. The wait ends once a row shows the seeded file name.
        waitUntil { list.measure(0, 0); list.layout(0, 0, 1080, 1920); showsText(list, "paystub-march.txt") }
        // The same account link with mode=interaction reaches AccountInteractionsActivity, so the
        // mode parameter alone picks the screen.
        assertEquals(AccountInteractionsActivity::class.java.name, open("https://app.example/accounts/a1?mode=interaction").component!!.className)
    }

    @Test
    fun linksOpenTheirScreens() {
        assertEquals(InvitationCodeActivity::class.java.name, open("https://app.example/join?invitation_code=c1&email=a@example.com").component!!.className)
        assertEquals(VerificationCodeActivity::class.java.name, open("https://app.example/reset?reset_token=r1&phone=***1").component!!.className)
        assertEquals(CalculatorActivity::class.java.name,
                open("https://app.example/calculator?t=mp&hp=300000&mp=0&dp=60000&pt=1.2&hoi=800&mi=0&tr=30&ir=6.5").component!!.className)
        assertEquals(LOSAccountsActivity::class.java.name, open("https://app.example/settings/los").component!!.className)
        // A path that no rule matches still opens IntroActivity.
        assertEquals(IntroActivity::class.java.name, open("https://app.example/somewhere-else").component!!.className)
    }

    @Test
    fun eachLinkGoesToTheOneScreenThatReadsIt() {
        // These links go through the manifest, not LinkManager. Links for a logged-in user reach
        // PasscodeActivity from any of the four hosts. Join, reset, login and reset-password reach
        // their own screens, and the calculator link reaches SplashActivity.
        val screens = mapOf(
                "https://app.example/book-of-business/lf1" to PasscodeActivity::class.java,
                "https://dev-app.example/integrations/los1" to PasscodeActivity::class.java,
                "https://staging-app.example/accounts/a1?mode=interaction" to PasscodeActivity::class.java,
                "https://applinks-preview.example/settings/los" to PasscodeActivity::class.java,
                "https://app.example/join?invitation_code=c1" to InvitationCodeActivity::class.java,
                "https://app.example/reset?reset_token=r1" to VerificationCodeActivity::class.java,
                "https://app.example/calculator?t=hp" to SplashActivity::class.java,
                "https://app.example/login?email=a@example.com" to LoginActivity::class.java,
                "https://app.example/reset-password?email=a@example.com" to ResetPasswordActivity::class.java)
        // The link is the assertion message, so a failure names it. linkIntent fails first if zero
        // or several activities match.
        for ((link, screen) in screens) assertEquals(link, screen.name, linkIntent(link).component!!.className)
    }

    @Test
    fun loggedInUsersFolderAndTaskLinksOpenAfterThePasscode() {
        // With a passcode set, folder and task links must pass PasscodeActivity. The digits unlock
        // presses are 2, 5, 8 and 0, which match this value.
        AppPreferences.getInstance().setPasscode("2580")

        // The Loan extra still carries lf1 after the passcode step, so the link survives the
        // unlock.
        assertEquals("lf1", unlock("https://app.example/loan-folders/lf1", MainActivity::class.java)
                .getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")!!.loanId)
        // a second unlock in the same session refreshes the token again
        unlock("https://app.example/loan-folders/lf1/tasks/t1", TasksAccountsActivity::class.java)
    }

    /** A tapped [link] opens the passcode screen and nothing else; the right passcode opens [screen]. */
    private fun unlock(link: String, screen: Class<*>): Intent {
        val intent = linkIntent(link)
        // Only PasscodeActivity may receive the tapped link; the target screen is reached after
        // unlocking.
        assertEquals(PasscodeActivity::class.java.name, intent.component!!.className)
        val passcode = Robolectric.buildActivity(PasscodeActivity::class.java, intent).setup().get()
        // Before any digit is pressed the passcode screen starts nothing, so the link waits for
        // the passcode.
        assertNull(shadowOf(passcode).peekNextStartedActivity())
        for (button in listOf(R.id.twoButton, R.id.fiveButton, R.id.eightButton, R.id.zeroButton)) passcode.findViewById<View>(button).performClick()

        // Started intents are drained until one for screen appears; any other screen started on
        // the way is skipped.
        return UiWait.nextStarted(passcode, screen)
    }
}
