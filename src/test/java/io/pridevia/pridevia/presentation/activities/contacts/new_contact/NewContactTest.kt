/*
 * Drives NewContactActivity in two modes against the server from StandIn.start(), with a lender
 * logged in. Robolectric only records the intents a screen starts, so each later screen is built
 * by hand from the intent the previous one recorded. In the lead flow, the form leads to a second
 * NewContactActivity step. That step starts a co-borrower form for a result, and the test passes
 * the form's result back with receiveResult before pressing the bottom action button. In the
 * contact flow, the form leads to InvitationOptionsActivity and its email option. Success is
 * judged only by the server's data: the new loan folder and the recorded invitation messages.
 */
package io.pridevia.pridevia.presentation.activities.contacts.new_contact

import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.presentation.activities.contacts.InvitationOptionsActivity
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

/** NewContactActivity: a lender's new lead (with the co-borrower step) and a new contact. */
@RunWith(RobolectricTestRunner::class)
class NewContactTest {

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

    /**
     * Sets the first name, last name and email fields that every form in this file shares. Callers
     * then poll the submit button until it is enabled instead of clicking it at once.
     */
    private fun fill(screen: NewContactActivity, first: String, last: String, email: String) {
        screen.findViewById<BaseInlineField>(R.id.firstNameNeonField).inputText = first
        screen.findViewById<BaseInlineField>(R.id.lastNameNeonField).inputText = last
        screen.findViewById<BaseInlineField>(R.id.emailNeonField).inputText = email
    }

    @Test
    fun lenderCreatesALeadWithACoBorrowerAndBothAreInvited() {
        // what MainActivity.openNewContact starts for a lender (toolbar "+", book of business "add lead")
        val form = Robolectric.buildActivity(NewContactActivity::class.java,
            startedBy { NewContactActivity.start(it, ContactMode.LEAD_WITH_CO_BORROWERS) }).setup().get()
        fill(form, "Carla", "Client", "carla@example.com")
        // The purchase radio button is set only in the lead flow; the contact form is submitted
        // without it.
        form.findViewById<View>(R.id.activityNewBorrowerPurchaseRadioButton).performClick()
        val submit = form.findViewById<View>(R.id.submitButton)
        waitUntil { submit.isEnabled }
        submit.performClick()

        // nextStartedActivity removes the recorded intent from the queue, so it can be read only
        // once for each started screen.
        val step = Robolectric.buildActivity(NewContactActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        step.findViewById<View>(R.id.addCoBorrowerLayout).performClick()
        // The request is kept so that the same intent can be handed back to receiveResult below.
        // Robolectric does not return results between screens on its own.
        val request = shadowOf(step).nextStartedActivityForResult.intent
        val coBorrower = Robolectric.buildActivity(NewContactActivity::class.java, request).setup().get()
        fill(coBorrower, "Cal", "Client", "cal@example.com")
        val add = coBorrower.findViewById<View>(R.id.submitButton)
        waitUntil { add.isEnabled }
        add.performClick()
        // Passes the co-borrower form's result code and intent to the step screen, as
        // onActivityResult would receive them. This happens before the bottom button is pressed,
        // so the step has the co-borrower when it submits.
        shadowOf(step).receiveResult(request, shadowOf(coBorrower).resultCode, shadowOf(coBorrower).resultIntent)
        step.findViewById<View>(R.id.actionBottomButton).performClick()
        // The lead is found by its full name, first and last joined by a space, among the loan
        // folders read again from the server.
        waitUntil { BaseApiV2Manager.getLoanFolders(false).blockingFirst().second.any { it.name == "Carla Client" } }
        // Both the lead and the co-borrower must receive an invitation, not only the lead.
        waitUntil { server.lastMessageTo("carla@example.com") != null && server.lastMessageTo("cal@example.com") != null }
    }

    @Test
    fun lenderAddsAContactAndInvitesItByEmail() {
        // ContactsActivity "add"
        val form = Robolectric.buildActivity(NewContactActivity::class.java,
            startedBy { NewContactActivity.start(it, ContactMode.CONTACT) }).setup().get()
        fill(form, "Dana", "Agent", "dana@example.com")
        val submit = form.findViewById<View>(R.id.submitButton)
        waitUntil { submit.isEnabled }
        submit.performClick()
        // peekNextStartedActivity leaves the intent in the queue, so it can be polled here and
        // then taken with nextStartedActivity.
        waitUntil { shadowOf(form).peekNextStartedActivity() != null }

        val options = Robolectric.buildActivity(InvitationOptionsActivity::class.java, shadowOf(form).nextStartedActivity).setup().get()
        options.findViewById<View>(R.id.inviteWithEmailLayout).performClick()
        waitUntil { server.lastMessageTo("dana@example.com") != null }
    }
}
