package io.pridevia.pridevia.presentation.activities.accounts

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRowWithText
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.startedBy
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** The borrower opens their Documents account (as the Files tab does) and deletes a file from it. */
@RunWith(RobolectricTestRunner::class)
class AccountFilesActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun deleteFile() {
        // single fails the test unless exactly one account has id a1.
        val account = LoanRepository.getAllAccounts().blockingFirst().single { it.id == "a1" }
        val intent = startedBy { AccountFilesActivity.start(it, account, null, account.memberIds, true, true) }
        val files = Robolectric.buildActivity(AccountFilesActivity::class.java, intent).setup().get()
        clickRowWithText(files.findViewById<RecyclerView>(R.id.recyclerView), "paystub-march.txt")
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the options list's entry at position 1; that entry opens a further dialog.
        options.listView.performItemClick(null, 1, 1)
        // Identity comparison: waits until a dialog other than the options list is the latest one,
        // the confirmation whose positive button is then clicked.
        waitUntil { ShadowDialog.getLatestDialog() !== options }
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        // orEmpty and the safe call accept a null files list or null entries in it.
        waitUntil { LoanRepository.getAllAccounts().blockingFirst().single { it.id == "a1" }.files.orEmpty().none { it?.fileName == "paystub-march.txt" } }
    }
}
