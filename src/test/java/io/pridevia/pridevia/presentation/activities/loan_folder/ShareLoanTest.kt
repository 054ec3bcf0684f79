/*
 * Tests sharing loan folder lf1 with a contact. setUp adds user u3 to the server's users array
 * through startStandIn, then logs in the lender. The test opens ContactsActivity through
 * startForLoanFolder and waits for rows. It taps the row containing "Rita" and expects
 * LoanFolderUpdateInvitationActivity to be started. It builds that screen, presses its done menu
 * item, and polls the loan folder until u3 is among its members.
 */
package io.pridevia.pridevia.presentation.activities.loan_folder

import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.contacts.ContactsActivity
import io.pridevia.pridevia.presentation.clickRowWithText
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.startStandIn
import io.pridevia.pridevia.presentation.startedBy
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

/** Sharing a loan folder with a team member picked from the contacts. */
@RunWith(RobolectricTestRunner::class)
class ShareLoanTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn {
            // u3 is a REAL_ESTATE_AGENT created by u1, the test's lender account, which is how it
            // reaches the lender's contact list here.
            it.getAsJsonArray("users").add(JsonParser.parseString(
                """{"id": "u3", "email": "rita@example.com", "firstName": "Rita", "lastName": "Realtor", "role": "REAL_ESTATE_AGENT",
                    "status": "active", "createdBy": "u1", "createdDate": "2024-03-05 09:00:00"}"""))
        }
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun lenderSharesTheLoanWithAContact() {
        // The loan folder is loaded with its tasks and files and passed to startForLoanFolder
        // together with 2, as it stands.
        val loan = BaseApiV2Manager.getLoanFolderWithTasksAndFiles("lf1").blockingFirst()
        // the share screen's "add from contacts"
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java,
            startedBy { ContactsActivity.startForLoanFolder(it, loan, 2) }).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contactRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        clickRowWithText(list, "Rita")

        val intent = shadowOf(contacts).nextStartedActivity
        // The component name is checked before the intent is built into a screen, so a wrong
        // target fails with a clear assertion.
        assertEquals(LoanFolderUpdateInvitationActivity::class.java.name, intent.component!!.className)
        val share = Robolectric.buildActivity(LoanFolderUpdateInvitationActivity::class.java, intent).setup().get()
        // clickMenuItem runs the options-menu handler for done, as a tap on the toolbar item
        // would.
        shadowOf(share).clickMenuItem(R.id.done)
        // The membership is polled from a fresh read of lf1, because the update is asynchronous.
        waitUntil { BaseApiV2Manager.getLoanFolderWithTasksAndFiles("lf1").blockingFirst().members.orEmpty().any { it.userId == "u3" } }
    }
}
