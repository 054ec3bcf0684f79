/*
 * Walks from the chooser through the pre-setup screen to CalculatorActivity, building each from
 * the intent the previous one started. It then shares the result into a chat and reopens the
 * shared link through LinkManager. No server is started; every figure comes from the screens.
 * setUp sets a Robolectric system property and tearDown clears it, so spinner behaviour does not
 * carry over to other test classes.
 */
package io.pridevia.pridevia.presentation.activities.calculator

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chats.LinkManager
import io.pridevia.pridevia.presentation.activities.chat.ChatListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The mortgage calculator, computed on the device: chooser, starting amount, result, and its share link. */
@RunWith(RobolectricTestRunner::class)
class CalculatorJobsTest {

    @Before
    fun setUp() {
        // spinners report a selection when it changes, as on a device (Robolectric's shadow reports every setSelection)
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    @Test
    fun homeAffordabilityIsComputedAndSharedAsLinkIntoChat() {
        // the drawer's "Calculator" item
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // A plain activity runs the static starter, and its started intent builds the chooser.
        ChooseCalculatorActivity.startChooser(caller)
        val chooser = Robolectric.buildActivity(ChooseCalculatorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        chooser.findViewById<android.view.View>(R.id.homeAffordabilityLayout).performClick()

        val preSetupIntent = shadowOf(chooser).nextStartedActivity
        assertEquals(CalculatorPreSetupActivity::class.java.name, preSetupIntent.component!!.className)
        val preSetup = Robolectric.buildActivity(CalculatorPreSetupActivity::class.java, preSetupIntent).setup().get()
        // Tapping the current value shows the input field the amount is typed into.
        preSetup.findViewById<android.view.View>(R.id.currentValueTextView).performClick()
        preSetup.findViewById<EditText>(R.id.inputEditText).setText("400000")
        preSetup.findViewById<android.view.View>(R.id.actionBottomButton).performClick()

        val calculatorIntent = shadowOf(preSetup).nextStartedActivity
        // The amount travels as a float extra. If it is missing, the default 0f fails the assert.
        assertEquals(400000f, calculatorIntent.getFloatExtra("EXTRA_INPUT_VALUE", 0f))
        val calculator = Robolectric.buildActivity(CalculatorActivity::class.java, calculatorIntent).setup().get()
        // 20% down by default; each figure in the view its id names, scrolling and fixed header alike
        for (id in listOf(R.id.textViewTotalPriceValue, R.id.textViewTotalPriceValueFixed)) {
            assertEquals("$400,000", calculator.findViewById<TextView>(id).text.toString())
        }
        for (id in listOf(R.id.textViewMonthlyPaymentValue, R.id.textViewMonthlyPaymentValueFixed)) {
            assertEquals("$2,038", calculator.findViewById<TextView>(id).text.toString())
        }
        shadowOf(calculator).clickMenuItem(R.id.action_share)
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        // The first option in the share dialog is the one that sends the link into a chat.
        options.listView.performItemClick(null, 0, 0)
        // Runs the queued main-thread work, so the chat list start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        val chatList = shadowOf(calculator).nextStartedActivity
        assertEquals(ChatListActivity::class.java.name, chatList.component!!.className)
        // The link reaches the chat list as the "ARG_MESSAGE" string.
        val link = Uri.parse(chatList.getStringExtra("ARG_MESSAGE"))
        assertEquals("/calculator", link.path)
        // For the home-affordability choice made at the start, t is "hp" and the amount goes in
        // the hp parameter.
        assertEquals("hp", link.getQueryParameter("t"))
        assertEquals("400000", link.getQueryParameter("hp"))
        val payment = link.getQueryParameter("mp")!!.toDouble()
        // Only a range is checked, because the exact payment comes from the on-device calculation.
        assertTrue("monthly payment $payment", payment > 0 && payment < 10000)

        // the shared link reopens the calculator with the same values
        LinkManager.setPendingUri(link)
        // The pending link is set first. openLinkMaybe then yields the intent that opens it, and
        // blockingGet waits for that intent.
        val reopened = LinkManager.openLinkMaybe(calculator).blockingGet()
        val model = reopened.getParcelableExtra<CalculatorModel>("EXTRA_CALC_INFO")!!
        assertEquals(400000.0, model.loanAmount, 0.001)
        // The reopened model carries the same amount and payment, each within 0.001.
        assertEquals(payment, model.payment, 0.001)
    }
}
