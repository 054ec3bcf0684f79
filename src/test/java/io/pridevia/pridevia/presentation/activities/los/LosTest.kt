/*
 * Tests the LOS integration screens, with a lender logged in. LOSAccountsActivity is started in
 * MODE_SHOW_CONNECTED_IF_PRESENT, and the test waits for its list to fill. It taps the wanted
 * system, then builds LinkLOSAccountActivity from the recorded intent. After entering the online
 * id and pass code, the test taps link. It passes once the server reports exactly one LOS account
 * whose connection is CONNECTED.
 */
package io.pridevia.pridevia.presentation.activities.los

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.model.Integration
import io.pridevia.pridevia.presentation.clickRowWithText
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.startedBy
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.waitUntil
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's "LOS integration": the LOS systems list and the LOS login. */
@RunWith(RobolectricTestRunner::class)
class LosTest {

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
    fun lenderPicksAnLosAndLogsIn() {
        val systems = Robolectric.buildActivity(LOSAccountsActivity::class.java,
            startedBy { LOSAccountsActivity.start(it, LosMode.MODE_SHOW_CONNECTED_IF_PRESENT) }).setup().get()
        val list = systems.findViewById<RecyclerView>(R.id.recyclerView)
        // The list is filled asynchronously, so rows are awaited before the tap.
        waitUntil { list.adapter!!.itemCount > 0 }
        clickRowWithText(list, "Example LOS")

        // The login screen is built from the intent that the tap recorded on the systems screen.
        val login = Robolectric.buildActivity(LinkLOSAccountActivity::class.java, shadowOf(systems).nextStartedActivity).setup().get()
        login.findViewById<BaseInlineField>(R.id.onlineIdNeonField).inputText = "laura"
        login.findViewById<BaseInlineField>(R.id.passCodeNeonField).inputText = "los-pass"
        login.findViewById<View>(R.id.linkAccountButton).performClick()
        // single fails if there is not exactly one LOS account. A null connection keeps the wait
        // going rather than throwing.
        waitUntil { BaseApiV2Manager.getLosAccounts().blockingFirst().single().connection?.status == Integration.ConnectionState.CONNECTED }
    }
}
