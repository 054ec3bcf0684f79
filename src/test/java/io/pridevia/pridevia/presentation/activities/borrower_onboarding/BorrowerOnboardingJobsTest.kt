/*
 * BorrowerSeed.start supplies the server. tearDown stops notification updates and chat polling
 * before stopping it. fillLoanApplication logs the borrower in and lets MainActivity start
 * onboarding. It taps the single task and fills both survey pages, then returns the form on its
 * last page. The two tests differ only in Next or Exit, and both read survey s1 back through
 * BaseApiV2Manager. fill and editTexts find the visible EditTexts by walking the form's view tree.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import io.pridevia.pridevia.presentation.waitUntil
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chats.NotificationsUpdateManager
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.fragments.borrower.BorrowerSeed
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

/**
 * A borrower's first start: onboarding lists the loan application, which is filled in as a smart form and submitted, or
 * left with Exit on its last page (kept, not complete).
 */
@RunWith(RobolectricTestRunner::class)
class BorrowerOnboardingJobsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = BorrowerSeed.start()
    }

    @After
    fun tearDown() {
        NotificationsUpdateManager.stopUpdates()
        ChatCache.stopPolling()
        server.stop()
    }

    /** Opens the loan application from onboarding and fills both of its pages, ending on the last one. */
    private fun fillLoanApplication(): SurveyActivity {
        val app = RuntimeEnvironment.getApplication()
        // SessionManager.logIn keeps the session from StandIn.logIn in the app, so MainActivity
        // opens for the borrower.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), app)

        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // MainActivity starts onboarding only after it loads, so the test polls until a started
        // intent is there.
        waitUntil { shadowOf(main).peekNextStartedActivity() != null }
        val onboardingIntent = shadowOf(main).nextStartedActivity
        assertEquals(BorrowerOnboardingActivity::class.java.name, onboardingIntent.component!!.className)

        val onboarding = Robolectric.buildActivity(BorrowerOnboardingActivity::class.java, onboardingIntent).setup().get()
        val tasks = onboarding.findViewById<RecyclerView>(R.id.rvTasks)
        // The seed gives onboarding exactly one task, the loan application, so its row is at
        // position 0.
        waitUntil { tasks.adapter != null && tasks.adapter!!.itemCount == 1 }
        // A RecyclerView creates no view holders until it is measured and laid out. Without this,
        // findViewHolderForAdapterPosition returns null.
        tasks.measure(0, 0); tasks.layout(0, 0, 1080, 1920)
        tasks.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(ViewIds.actionTask).performClick()
        waitUntil { shadowOf(onboarding).peekNextStartedActivity() != null }
        val surveyIntent = shadowOf(onboarding).nextStartedActivity
        assertEquals(SurveyActivity::class.java.name, surveyIntent.component!!.className)

        val form = Robolectric.buildActivity(SurveyActivity::class.java, surveyIntent).setup().get()
        val content = form.findViewById<ViewGroup>(R.id.contentLayout)
        // The first page has two visible fields, taken in view-tree order: the name, then the
        // phone.
        fill(content, "Bob", "2175550100")
        // the phone field formats the number as it is typed
        assertEquals("(217) 555-0100", editTexts(content)[1].text.toString())
        form.findViewById<View>(R.id.nextButton).performClick()
        // The second page is reached once a single visible EditText is left.
        waitUntil { editTexts(content).size == 1 }
        fill(content, "350000")
        return form
    }

    @Test
    fun firstStartOnboardsAndSmartFormIsSubmitted() {
        fillLoanApplication().findViewById<View>(R.id.nextButton).performClick()

        // Polls the stored survey until it reports finished, which the last page's Next sets.
        waitUntil { BaseApiV2Manager.getSurvey("s1").blockingFirst().isFinished }
        // Flattens every page's groups into their answer maps so each key can be looked up.
        val answers = BaseApiV2Manager.getSurvey("s1").blockingFirst().pages!!.flatMap { it.groups!! }.flatMap { it.valuesAsStrings.orEmpty() }
        assertEquals("Bob", answers.first { it.containsKey("firstName") }["firstName"])
        // Checked with startsWith, so a stored price with characters after the typed digits still
        // passes.
        assertTrue(answers.first { it.containsKey("price") }["price"]!!.startsWith("350000"))
    }

    @Test
    fun exitOnTheLastPageKeepsTheFormPartial() {
        shadowOf(fillLoanApplication()).clickMenuItem(R.id.action_exit)

        fun stored() = BaseApiV2Manager.getSurvey("s1").blockingFirst()
        // Polls until the typed price is stored, which shows Exit saved the answers.
        waitUntil { stored().pages!!.flatMap { it.groups!! }.flatMap { it.valuesAsStrings.orEmpty() }.any { it["price"]?.startsWith("350000") == true } }
        // Exit keeps the answers but leaves the status at STARTED, not finished.
        assertEquals(SurveyShortDescription.SurveyStatus.STARTED, stored().status)
    }

    private fun fill(content: ViewGroup, vararg texts: String) {
        // Waits until exactly as many visible fields exist as there are texts, then pairs them in
        // order.
        waitUntil { editTexts(content).size == texts.size }
        editTexts(content).zip(texts).forEach { (field, text) ->
            field.requestFocus()
            field.setText(text)
            field.clearFocus()
        }
        // Runs queued main-thread work, so the form reacts to the text before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Walks the tree depth first. Hidden fields are left out, so a count covers only the fields
     * the current page shows.
     */
    private fun editTexts(view: View): List<EditText> = when (view) {
        is EditText -> if (view.isShown) listOf(view) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { editTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
