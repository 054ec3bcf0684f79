/*
 * Drives TasksAccountsActivity under Robolectric against a StandInServer that is started before
 * every test and stopped after it. Each test goes through open, which logs a user into
 * SessionManager, loads loan folder lf1 with its tasks, builds the activity's intent for task t1
 * and waits for the file count to show. Tests then act through the file rows, their menus and the
 * dialogs that follow. They check the result by reading t1's files back from the server in
 * taskFiles, and not only from the screen. chooseOption waits for its options dialog to be
 * replaced, so the next step can take ShadowDialog's latest dialog as the one to act on.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRow
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.stubs.server.StandInServer
import java.io.File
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
import org.robolectric.shadows.ShadowDialog

/**
 * Document task t1 ("Pay stubs", 2 files needed, f1 uploaded by borrower u2), opened from the checklist of loan
 * folder lf1 as LoanFolderChecklistFragment opens it.
 */
@RunWith(RobolectricTestRunner::class)
class TasksAccountsActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // StandIn.start() runs before every test, and tearDown stops the server it returns, so
        // each test works against its own server instance.
        server = StandIn.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun borrowerOpensDocumentTask() {
        // The seeded task needs two files and already holds one, so the borrower's count reads 1
        // of 2.
        val screen = open(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)

        assertEquals("Pay stubs (last 30 days)", screen.findViewById<TextView>(R.id.taskNameTextView).text.toString())
        assertEquals("1 of 2 files uploaded", screen.findViewById<TextView>(R.id.filesCountTextView).text.toString())
    }

    @Test
    fun borrowerUploadsDocumentFromPhone() {
        val screen = open(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        // The grant goes to the application's shadow before the add button is clicked, so it
        // already holds when the activity reaches the import path.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        click(screen.findViewById(R.id.floatingActionButtonAdd))
        click(screen.findViewById(R.id.importFromCloudLayout))

        // The picker request is taken from the activity's shadow and answered with that same
        // intent, RESULT_OK and a file Uri, as if the user had picked the temp file.
        val picker = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        // A real file on disk, so the returned Uri points at readable content whose .pdf extension
        // the saved name keeps.
        val document = File.createTempFile("paystub-april", ".pdf")
        document.writeText("%PDF-1.4 pay stub, April")
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(document)))

        // Checking isShowing as well as the type keeps the test from taking a dialog that exists
        // but is not yet on screen.
        waitUntil { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        val nameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        nameDialog.findViewById<EditText>(R.id.inputEditText)!!.setText("April pay stub")  // saved under its sanitized name
        click(nameDialog.getButton(DialogInterface.BUTTON_POSITIVE))

        // Worked example: the typed name "April pay stub" plus the picked file's extension comes
        // back as "April-pay-stub.pdf". The count wait then checks that the text moves from 1 of 2
        // to 2 of 2.
        waitUntil { taskFiles().any { it.fileName == "April-pay-stub.pdf" } }
        waitUntil { screen.findViewById<TextView>(R.id.filesCountTextView).text.toString() == "2 of 2 files uploaded" }
    }

    @Test
    fun borrowerRenamesFile() {
        val screen = open(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        // Position 0 is the account row, so position 1 is its first file, here the seeded one; the
        // later test's count of 3 (the account and two files) shows this layout.
        clickRow(screen.findViewById<RecyclerView>(R.id.accountsRecyclerView), 1, R.id.menuImageButton)
        chooseOption(screen.getString(R.string.rename_file))

        val renameDialog = ShadowDialog.getLatestDialog() as AlertDialog
        renameDialog.findViewById<EditText>(R.id.inputEditText)!!.setText("paystub-march-2024.txt")
        click(renameDialog.getButton(DialogInterface.BUTTON_POSITIVE))

        // single() also fails if the rename added a file, so the task must still hold exactly the
        // one seeded file, now under the typed name.
        waitUntil { taskFiles().single().fileName == "paystub-march-2024.txt" }
    }

    @Test
    fun lenderRemovesFileFromTaskUnderReview() {
        // the borrower has uploaded the second of the two files: the task is under review
        StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        val second = File.createTempFile("paystub-april", ".pdf")
        second.writeText("%PDF-1.4 pay stub, April")
        // The upload runs through the repository as the borrower before the lender's screen opens,
        // and blockingFirst holds the test until its first result arrives, so the lender's list
        // loads with two files.
        LoanRepository.uploadLoanDocument("u2", second, "April pay stub", "", "t1").blockingFirst()
        val screen = open(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        // Position 1 is again the seeded file under the account row, the one the lender removes
        // from the task.
        clickRow(screen.findViewById<RecyclerView>(R.id.accountsRecyclerView), 1, R.id.menuImageButton)
        chooseOption(screen.getString(R.string.delete_file_from_lf))
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))

        // Only the uploaded file is left. Its name keeps the spaces of "April pay stub" and gains
        // .pdf, unlike the in-app upload, where the spaces became hyphens.
        waitUntil { taskFiles().map { it.fileName } == listOf("April pay stub.pdf") }
        waitUntil { screen.findViewById<TextView>(R.id.filesCountTextView).text.toString() == "1 of 2 files uploaded" }
    }

    @Test
    fun lenderKeepsTheTasksFilesWhenARemovalIsRefused() {
        StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        val second = File.createTempFile("paystub-april", ".pdf")
        second.writeText("%PDF-1.4 pay stub, April")
        LoanRepository.uploadLoanDocument("u2", second, "April pay stub", "", "t1").blockingFirst()
        val screen = open(StandIn.LENDER, StandIn.LENDER_PASSWORD)
        val files = screen.findViewById<RecyclerView>(R.id.accountsRecyclerView)
        // Waiting for all three rows before the borrower's deletion means the lender's list shows
        // both files, f1 among them.
        waitUntil { files.adapter?.itemCount == 3 }  // the account and its two files
        // meanwhile the borrower deletes the March pay stub from their account; the lender's screen still lists it
        StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD)
        // blockingFirst makes the deletion of f1 from account a1 finish before the session
        // switches back to the lender.
        LoanRepository.deleteFile("f1", "a1").blockingFirst()
        StandIn.logIn(StandIn.LENDER, StandIn.LENDER_PASSWORD)

        // removing the April one relinks the files left, March among them: refused
        clickRow(files, 2, R.id.menuImageButton)
        chooseOption(screen.getString(R.string.delete_file_from_lf))
        // Confirms the removal in the dialog that chooseOption left as the latest one.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        // The refusal shows up as a new dialog whose message names f1, the file the borrower had
        // already deleted.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.contains("f1") == true }
        // The refused removal leaves the April upload in place; f1 no longer appears because the
        // borrower deleted it.
        assertEquals(listOf("April pay stub.pdf"), taskFiles().map { it.fileName })
    }

    /**
     * StandIn.logIn's result is handed to SessionManager with the application. The intent gets t1,
     * picked from the tasks of all milestones, the whole task list, borrower id u2, the folder and
     * false.
     */
    private fun open(email: String, password: String): TasksAccountsActivity {
        SessionManager.logIn(StandIn.logIn(email, password), RuntimeEnvironment.getApplication())
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        // The !! checks mean a folder loaded without milestones or task lists fails here with a
        // NullPointerException.
        val tasks = loanFolder.milestones!!.flatMap { it.getTasks()!! }
        // single throws unless exactly one task across all milestones has id t1.
        val intent = TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), tasks.single { it.taskId == "t1" },
            tasks, "u2", loanFolder, false)
        val screen = Robolectric.buildActivity(TasksAccountsActivity::class.java, intent).setup().get()
        // A non-empty file count marks the screen as loaded, so callers can read the count and
        // rows right away.
        waitUntil { screen.findViewById<TextView>(R.id.filesCountTextView).text.isNotEmpty() }
        return screen
    }

    /**
     * Finds the option by its text among the latest dialog's list items; single fails if the text
     * is missing or listed twice. performItemClick takes a null view, with the index as both
     * position and id. The final wait lets callers read the follow-up dialog at once.
     */
    private fun chooseOption(option: String) {
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        val index = (0 until options.listView.adapter.count).single { options.listView.adapter.getItem(it).toString() == option }
        options.listView.performItemClick(null, index, index.toLong())
        waitUntil { ShadowDialog.getLatestDialog() !== options }
    }

    /**
     * Reads t1's accounts from the server and flattens their files. Null file lists and null
     * entries are dropped, so an account with no files adds nothing.
     */
    private fun taskFiles(): List<FileItem> =
        LoanRepository.getAccounts("t1").blockingFirst().flatMap { it.files.orEmpty() }.filterNotNull()
}
