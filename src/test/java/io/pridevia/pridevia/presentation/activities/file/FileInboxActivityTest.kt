/*
 * Tests the lender's review of file f1 in task t1, with a lender logged in. openInbox loads loan
 * folder lf1 and opens TasksAccountsActivity for t1. It taps row 1 of that list and returns the
 * FileInboxActivity this starts. Rejecting sends a typed reason. Approving goes through
 * ApproveFileActivity and a SelectDocumentTypeActivity started for a result, and the test returns
 * that result by hand. Every outcome is checked through storedFile, which reads f1 fresh from the
 * server each time.
 */
package io.pridevia.pridevia.presentation.activities.file

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRow
import io.pridevia.pridevia.presentation.ScreenDriver.next
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The lender reviews the new file f1 of task t1: taps it in the task's file list and rejects or approves it. */
@RunWith(RobolectricTestRunner::class)
class FileInboxActivityTest {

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
    fun rejectFileWithReason() {
        val inbox = openInbox()
        // The test first waits until the server no longer marks f1 as new after the file is
        // opened. That way the rejection starts only after this change has landed.
        waitUntil { storedFile().isNew == false }
        click(inbox.findViewById(R.id.disapproveButton))
        inbox.findViewById<EditText>(R.id.reasonEditText).setText("The pay stub is cut off")
        // The rejection is sent from the reason field's send button, so the reason must be set
        // before the tap.
        click(inbox.findViewById(R.id.sendImageButton))

        // The state is polled because the update is asynchronous; the comment is checked only
        // after the state has changed.
        waitUntil { storedFile().approvalState == FileItem.ApprovalState.DISAPPROVED }
        assertEquals("The pay stub is cut off", storedFile().comment)
    }

    @Test
    fun approveFileWithDocumentType() {
        val inbox = openInbox()
        click(inbox.findViewById(R.id.approveButton))
        val approve = next(inbox, ApproveFileActivity::class.java)
        click(approve.findViewById(R.id.fileTypeClickArea))

        // The picker was started for a result. Its intent is kept so it can be used both to build
        // the screen and to return the result below.
        val started = shadowOf(approve).nextStartedActivityForResult
        val types = Robolectric.buildActivity(SelectDocumentTypeActivity::class.java, started.intent).setup().get()
        val list = types.findViewById<RecyclerView>(R.id.recyclerView)
        // Looks through positions 0 to 9 for the row reading exactly "Pay stub". If none matches,
        // first throws NoSuchElementException and the test fails there.
        clickRow(list, (0 until 10).first { row ->
            clickableRowText(list, row) == "Pay stub"
        })
        waitUntil { types.isFinishing }
        // Returns the picker's result code and intent to the approve screen before its approve
        // button is pressed, so the chosen type is part of the approval.
        shadowOf(approve).receiveResult(started.intent, shadowOf(types).resultCode, shadowOf(types).resultIntent)
        click(approve.findViewById(R.id.approveButton))

        waitUntil { storedFile().approvalState == FileItem.ApprovalState.APPROVED }
        // The stored document type id must be dt1, the type the test expects for the "Pay stub"
        // row.
        assertEquals("dt1", storedFile().documentType!!.entityId)
        // Approving must also leave the file marked as not new; the double-bang fails the test if
        // the flag is missing.
        assertFalse(storedFile().isNew!!)
    }

    /**
     * Builds the task screen with t1 as the current task, the full task list of lf1, user u2 and
     * false. Tapping row 1 of its accounts list is what starts FileInboxActivity in this data.
     */
    private fun openInbox(): FileInboxActivity {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val tasks = loanFolder.milestones!!.flatMap { it.getTasks()!! }
        val intent = TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), tasks.single { it.taskId == "t1" },
            tasks, "u2", loanFolder, false)
        val task = Robolectric.buildActivity(TasksAccountsActivity::class.java, intent).setup().get()
        clickRow(task.findViewById<RecyclerView>(R.id.accountsRecyclerView), 1)
        return next(task, FileInboxActivity::class.java)
    }

    /**
     * Measures and lays out at exactly 1080 by 1920 so that rows are bound. It returns null for a
     * position that has no bound holder, which the search above treats as no match. The row may be
     * a TextView itself or contain one with the id textView.
     */
    private fun clickableRowText(list: RecyclerView, row: Int): String? {
        waitUntil { list.adapter != null }
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val view = list.findViewHolderForAdapterPosition(row)?.itemView ?: return null
        return (view as? TextView ?: view.findViewById<TextView?>(R.id.textView))?.text?.toString()
    }

    /**
     * Reads the accounts of t1 from the server and flattens their files, skipping null lists and
     * null entries. single fails if f1 is missing or appears twice.
     */
    private fun storedFile(): FileItem =
        LoanRepository.getAccounts("t1").blockingFirst().flatMap { it.files.orEmpty() }.filterNotNull().single { it.fileId == "f1" }
}
