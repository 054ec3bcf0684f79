/*
 * setUp adds three users created by u1 to the seed before the server starts: pending u3, invited
 * u4 with invitation i1, and u5 with no first name. It then logs the lender in, and the borrower
 * test switches the session itself. Screens are built from intents made by startedBy, which runs a
 * static starter and returns what it started. Later screens come from the intent the previous
 * screen started. Outcomes are checked on the server side, through BaseApiV2Manager or the
 * server's sent messages, and polled with waitUntil.
 */
package io.pridevia.pridevia.presentation.activities.contacts

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.profile.EditContactActivity
import io.pridevia.pridevia.presentation.clickRowWithText
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.showsText
import io.pridevia.pridevia.presentation.startStandIn
import io.pridevia.pridevia.presentation.startedBy
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.waitUntil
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

/** The drawer's "Contacts": browse, view a contact, edit its email, share a loan officer's link. */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // a contact the lender invited who has not joined yet
        server = startStandIn {
            // Each add appends to the seed's users array, which the server then serves.
            it.getAsJsonArray("users").add(JsonParser.parseString(
                """{"id": "u3", "email": "pat@example.com", "firstName": "Pat", "lastName": "Pending", "role": "BORROWER",
                    "status": "pending", "createdBy": "u1", "createdDate": "2024-03-05 09:00:00"}"""))
            it.getAsJsonArray("users").add(JsonParser.parseString(
                """{"id": "u4", "email": "ivy@example.com", "firstName": "Ivy", "lastName": "Invited", "phone": "+15550100004", "role": "BORROWER",
                    "status": "invited", "createdBy": "u1", "createdDate": "2024-03-06 09:00:00"}"""))
            // a contact saved with a last name only
            it.getAsJsonArray("users").add(JsonParser.parseString(
                """{"id": "u5", "email": "lee@example.com", "lastName": "Lee", "role": "BORROWER",
                    "status": "active", "createdBy": "u1", "createdDate": "2024-03-07 09:00:00"}"""))
            // Invitation i1 ties u4 to u1, which gives the withdraw test an invitation to remove.
            it.add("invitations", JsonParser.parseString(
                """[{"id": "i1", "userId": "u4", "byUserId": "u1", "code": "c1", "channel": "email", "date": "2024-03-06 09:00:00"}]"""))
        }
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun lenderBrowsesViewsAndEditsAContactsEmail() {
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, startedBy { ContactsActivity.start(it, 1) }).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contactRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The row is found by its first-name text and clicked, which starts
        // ContactDetailsActivity.
        clickRowWithText(list, "Pat")

        val details = Robolectric.buildActivity(ContactDetailsActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().get()
        assertTrue(showsText(details.window.decorView, "pat@example.com"))
        // The edit menu item starts EditContactActivity for the contact shown.
        shadowOf(details).clickMenuItem(R.id.action_edit)

        val intent = shadowOf(details).nextStartedActivity
        assertEquals(EditContactActivity::class.java.name, intent.component!!.className)
        val edit = Robolectric.buildActivity(EditContactActivity::class.java, intent).setup().get()
        edit.findViewById<BaseInlineField>(R.id.emailNeonField).inputText = "pat.p@example.com"
        shadowOf(edit).clickMenuItem(R.id.action_done)
        // The new email is checked on the server, polled until it shows up among the company's
        // users.
        waitUntil { BaseApiV2Manager.getCompanyUsers().blockingFirst().any { it.email == "pat.p@example.com" } }
    }

    /** Contacts sorted by first name list one without a first name, and a second update before the first lands doubles no row. */
    @Test
    fun contactWithoutAFirstNameIsListedOnce() {
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, startedBy { ContactsActivity.start(it, 1) }).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contactRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        // Measured and laid out so the rows exist as views for showsText.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The row for u5 has a space before the last name, because no first name comes before it.
        assertTrue(showsText(list, " Lee"))

        val users = BaseApiV2Manager.getCompanyUsers().blockingFirst()
        // showContacts is called directly with all roles, outside any server load.
        contacts.showContacts(users, User.UserRole.values().toSet(), 0)
        shadowOf(Looper.getMainLooper()).idle()
        // Row count after one update, once the main looper is idle.
        val rows = list.adapter!!.itemCount
        contacts.showContacts(users, User.UserRole.values().toSet(), 0)
        // Two more updates are queued with no idling between them, so both land before the list
        // settles. The count must still equal the single-update count.
        contacts.showContacts(users, User.UserRole.values().toSet(), 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rows, list.adapter!!.itemCount)
    }

    @Test
    fun borrowerSharesTheLinkOfTheirLoanOfficer() {
        // Switches the saved session to the borrower before the contacts screen loads.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
        val contacts = Robolectric.buildActivity(ContactsActivity::class.java, startedBy { ContactsActivity.start(it, 1) }).setup().get()
        val list = contacts.findViewById<RecyclerView>(R.id.contactRecyclerView)
        waitUntil { list.adapter!!.itemCount > 0 }
        // The borrower's contacts include the loan officer, and that row is picked by first name.
        clickRowWithText(list, "Laura")

        val details = Robolectric.buildActivity(ContactDetailsActivity::class.java, shadowOf(contacts).nextStartedActivity).setup().get()
        val share = details.findViewById<android.view.View>(R.id.referLayout)
        // The refer row must be visible when a borrower views the loan officer.
        assertTrue(share.isShown)
        share.performClick()
        val chooser = shadowOf(details).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, whose text must carry a join path with loanOfficerId
        // u1.
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("/join?loanOfficerId=u1"))
    }

    @Test
    fun lenderWithdrawsAnInvitation() {
        // single fails unless exactly one user u4 exists.
        val ivy = BaseApiV2Manager.getCompanyUsers().blockingFirst().single { it.userId == "u4" }
        val edit = Robolectric.buildActivity(EditContactActivity::class.java, startedBy { EditContactActivity.start(it, ivy, 2041) }).setup().get()
        edit.findViewById<android.view.View>(R.id.deleteInvitationButton).performClick()
        // Withdrawing the invitation turns u4's status from invited to PENDING.
        waitUntil { BaseApiV2Manager.getCompanyUsers().blockingFirst().single { it.userId == "u4" }.status == User.UserStatus.PENDING }
    }

    @Test
    fun lenderResendsAnInvitationByEmail() {
        // Pat has an email and no phone
        val pat = BaseApiV2Manager.getCompanyUsers().blockingFirst().single { it.userId == "u3" }
        val details = Robolectric.buildActivity(ContactDetailsActivity::class.java, startedBy { ContactDetailsActivity.start(it, pat) }).setup().get()
        details.findViewById<android.view.View>(R.id.resendInvitationTextView).performClick()

        val options = Robolectric.buildActivity(InvitationOptionsActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        options.findViewById<android.view.View>(R.id.inviteWithEmailLayout).performClick()
        // The resend counts as done once the server records a message sent to u3's email.
        waitUntil { server.lastMessageTo("pat@example.com") != null }
    }
}
