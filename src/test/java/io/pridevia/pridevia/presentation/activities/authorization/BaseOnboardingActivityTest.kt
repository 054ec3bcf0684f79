package io.pridevia.pridevia.presentation.activities.authorization

import android.view.View
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chat.UiWait
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/**
 * "Get started": a borrower registers as a lead (name, email, property), keeps the default loan officer, and is invited
 * by email; "Resend email" invites again.
 */
@RunWith(RobolectricTestRunner::class)
class BaseOnboardingActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // no session left by an earlier test: AppPreferences keeps the first application's preferences
        AppPreferences.getInstance().clearSession()
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun getStartedRegistersALead() {
        val onboarding = registerLead().get()

        // "Resend email" sends the invitation again, for the same lead
        val sent = server.lastMessageTo("nora@example.com")
        onboarding.findViewById<View>(R.id.primaryBorrowerLayout).findViewById<View>(R.id.resendEmailTextView).performClick()
        assertTrue(UiWait.until { server.lastMessageTo("nora@example.com") != sent })
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        assertEquals(1, BaseApiV2Manager.getLoanFolders(false).blockingFirst().second.count { it.name == "Nora Newbuyer" })
    }

    /**
     * The screen is recreated on the "email sent" page, e.g. on rotation: the restored page builds its members again
     * from the loan details it saved, and the screen stays open (its flow then starts again at the first step).
     */
    @Test
    fun emailSentPageSurvivesRecreation() {
        val controller = registerLead()

        controller.recreate()

        assertFalse(controller.get().isFinishing)
    }

    /** Goes through "Get started" as Nora Newbuyer, up to the page that says her invitation email was sent. */
    private fun registerLead(): ActivityController<BaseOnboardingActivity> {
        val controller = Robolectric.buildActivity(BaseOnboardingActivity::class.java,
                BaseOnboardingActivity.createIntent(RuntimeEnvironment.getApplication(), null)).setup()
        val onboarding = controller.get()
        fun fill(vararg values: String) {
            val ids = listOf(R.id.inputNeonField1, R.id.inputNeonField2, R.id.inputNeonField3)
            values.forEachIndexed { i, value -> onboarding.findViewById<BaseInlineField>(ids[i]).inputText = value }
            val form = onboarding.supportFragmentManager.findFragmentById(R.id.contentLayout)
            onboarding.findViewById<View>(R.id.actionButton).performClick()
            UiWait.until { onboarding.supportFragmentManager.findFragmentById(R.id.contentLayout) !== form }
        }
        fill("Nora", "Newbuyer", "nora@example.com")
        fill(onboarding.getString(R.string.new_borrower_loan_purpose_radio_purchase), "IL", "350000")

        assertTrue(UiWait.until { onboarding.findViewById<View>(R.id.noButton) != null })
        onboarding.findViewById<View>(R.id.noButton).performClick()

        assertTrue(UiWait.until { server.lastMessageTo("nora@example.com") != null })
        assertTrue(UiWait.until { onboarding.findViewById<View>(R.id.emailSentLayout) != null })
        return controller
    }
}
