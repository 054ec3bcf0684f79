/*
 * Checks that a borrower can open file f1 of task t1. The test loads loan folder lf1 and builds
 * TasksAccountsActivity for t1 from the flattened task list. Tapping row 1 leads to
 * FileViewActivity. The test waits for the shown file name, then reads the downloaded copy from
 * the app's cache directory and compares its text with the server's content.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.presentation.ScreenDriver.clickRow
import io.pridevia.pridevia.presentation.ScreenDriver.next
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.stubs.server.StandInServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The borrower taps file f1 in task t1's file list: the file is downloaded into the cache and shown by name. */
@RunWith(RobolectricTestRunner::class)
class FileViewActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        // This file logs in as the borrower rather than the lender.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun viewFileOfTask() {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val tasks = loanFolder.milestones!!.flatMap { it.getTasks()!! }
        val intent = TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), tasks.single { it.taskId == "t1" },
            tasks, "u2", loanFolder, false)
        val task = Robolectric.buildActivity(TasksAccountsActivity::class.java, intent).setup().get()
        // Row 1 of the accounts list is the one that starts FileViewActivity in this data.
        clickRow(task.findViewById<RecyclerView>(R.id.accountsRecyclerView), 1)

        val viewer = next(task, FileViewActivity::class.java)
        // The name is polled because the file is fetched asynchronously; the cache file is read
        // only after this.
        waitUntil { viewer.findViewById<TextView>(R.id.fileNameTextView).text.toString() == "paystub-march" }
        // The expected cache name is the file id followed by the stored name and .pdf: f1, then
        // paystub-march.txt, then .pdf gives f1paystub-march.txt.pdf.
        val downloaded = File(RuntimeEnvironment.getApplication().cacheDir, "f1paystub-march.txt.pdf")
        // The full content is compared, so a partial download would fail here.
        assertEquals("Pay stub, March: gross pay 5,200.00", downloaded.readText())
    }
}
