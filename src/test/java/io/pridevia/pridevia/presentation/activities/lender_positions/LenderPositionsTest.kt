/*
 * Tests switching the lender position. setUp adds a second position, p2, to the server data
 * through startStandIn's callback, then logs in the lender. The test first confirms that only loan
 * folder lf1 is listed. It opens LenderPositionsActivity, waits for at least two rows, and taps
 * the row containing "Downtown". Afterwards the screen must be finishing, the current position id
 * must be p2, and the list of loan folders must be empty.
 */
package io.pridevia.pridevia.presentation.activities.lender_positions

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.clickRowWithText
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.startStandIn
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

/** Switching the lender position from the book of business header. */
@RunWith(RobolectricTestRunner::class)
class LenderPositionsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = startStandIn {
            // The added position lists u1 as its primary loan officer and its only member. The
            // callback's argument is the JSON object that holds the positions array.
            it.getAsJsonArray("positions").add(JsonParser.parseString(
                """{"id": "p2", "name": "Downtown Branch", "primaryLoanOfficerId": "u1", "companyName": "Example Lending", "memberIds": ["u1"]}"""))
        }
        logInLender()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun pickingAnotherPositionSwitchesTheHeaderOfPrivateCalls() {
        // A baseline taken before the switch, so that the empty list at the end shows an effect of
        // the switch.
        assertEquals(listOf("lf1"), BaseApiV2Manager.getLoanFolders(false).blockingFirst().second.map { it.loanId })
        val screen = Robolectric.buildActivity(LenderPositionsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), LenderPositionsActivity::class.java)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        // Two rows mean both the lender's first position and p2 are in the adapter.
        waitUntil { list.adapter!!.itemCount >= 2 }

        clickRowWithText(list, "Downtown")

        // This is checked without waiting, so the tap must finish the screen synchronously.
        assertTrue(screen.isFinishing)
        assertEquals("p2", AuthorizedUserManager.getCurrentLenderPositionId())
        // After the switch, the lender's loan folders are read again; lf1 must no longer appear.
        assertEquals(emptyList<String>(), BaseApiV2Manager.getLoanFolders(false).blockingFirst().second.map { it.loanId })
    }
}
