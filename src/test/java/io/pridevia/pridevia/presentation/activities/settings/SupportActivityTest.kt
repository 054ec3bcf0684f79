package io.pridevia.pridevia.presentation.activities.settings

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.presentation.logInLender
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
import org.robolectric.shadows.ShadowDialog

/** Support: send the logs with a description, then see it among my requests; feedback through Contact us. */
@RunWith(RobolectricTestRunner::class)
class SupportActivityTest {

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
    fun sendLogsThenSeeTheRequest() {
        val support = Robolectric.buildActivity(SupportActivity::class.java).setup().get()
        support.findViewById<View>(R.id.sendLogsLayout).performClick()
        // The cast fails unless the dialog just shown is an appcompat AlertDialog.
        val sendLogs = ShadowDialog.getLatestDialog() as AlertDialog
        sendLogs.findViewById<EditText>(R.id.inputEditText)!!.setText("The app stops on upload")
        sendLogs.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The request is sent in the background. The test goes on once some other dialog has
        // become the latest one, and the result of until is not checked.
        UiWait.until { ShadowDialog.getLatestDialog() !== sendLogs }

        support.findViewById<View>(R.id.contactUsLayout).performClick()
        val requests = ShadowDialog.getLatestDialog() as AlertDialog
        // The requests dialog lists each request as a list item, and the first item's text must be
        // the description typed above.
        assertEquals("The app stops on upload", requests.listView.adapter.getItem(0).toString())
    }

    @Test
    fun contactUsSendsFeedback() {
        val intent = ContactUsActivity.createIntent(RuntimeEnvironment.getApplication(), "Request an LOS", null)
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java, intent).setup().get()
        contactUs.findViewById<BaseInlineField>(R.id.fullNameNeonField).inputText = "Laura Lender"
        // The email field gets the lender's login address.
        contactUs.findViewById<BaseInlineField>(R.id.emailNeonField).inputText = StandIn.LENDER
        contactUs.findViewById<BaseInlineField>(R.id.messageNeonField).inputText = "Please add our LOS"
        contactUs.findViewById<View>(R.id.sendMessageButton).performClick()

        // lastMessageTo gives null before any message arrives. Comparing with true treats null as
        // not yet, so UiWait.until keeps trying.
        assertTrue(UiWait.until { server.lastMessageTo("support")?.contains("Please add our LOS") == true })
    }
}
