package io.pridevia.pridevia.presentation.activities.accounts

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRowWithText
import io.pridevia.pridevia.presentation.ScreenDriver.next
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.loan_folder.DeleteLoanActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The borrower links the bank "First Example Bank" to task t1 ("link from institution"), answers the bank's
 * security question, and deletes the online account.
 */
@RunWith(RobolectricTestRunner::class)
class OnlineAccountsTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandIn.start()
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun connectOnlineAccount() {
        connect()
        assertTrue(bankAccounts().isNotEmpty())
    }

    @Test
    fun answerInstitutionQuestion() {
        // The linking screen goes on to start the question screen, which next() waits for.
        val question = next(connect(), AccountInteractionsActivity::class.java)
        // findField polls, since the question's fields appear in the layout after the screen is
        // built.
        val field = findField(question.findViewById(R.id.interactionsLayout))
        field.inputText = "rex"
        click(question.findViewById(R.id.submitButton))

        // First waits for the question screen to close, then, separately, for some linked account
        // to list files.
        waitUntil { question.isFinishing }
        waitUntil { bankAccounts().any { it.files.orEmpty().isNotEmpty() } }
    }

    @Test
    fun deleteOnlineAccount() {
        val question = next(connect(), AccountInteractionsActivity::class.java)
        // Delete in the question screen's menu starts the delete screen, whose button is then
        // clicked.
        shadowOf(question).clickMenuItem(R.id.action_delete)
        val delete = next(question, DeleteLoanActivity::class.java)
        click(delete.findViewById(R.id.deletePropertyButton))

        waitUntil { delete.isFinishing }
        // Checked once, right after the delete screen finishes, without polling.
        assertTrue(bankAccounts().isEmpty())
    }

    /** From the task's "+" menu to the linking screen; returns that screen. */
    private fun connect(): LinkingAccountActivity {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        val tasks = loanFolder.milestones!!.flatMap { it.getTasks()!! }
        val intent = TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), tasks.single { it.taskId == "t1" },
            tasks, "u2", loanFolder, false)
        val task = Robolectric.buildActivity(TasksAccountsActivity::class.java, intent).setup().get()
        waitUntil { task.findViewById<TextView>(R.id.filesCountTextView).text.isNotEmpty() }
        click(task.findViewById(R.id.floatingActionButtonAdd))
        click(task.findViewById(R.id.linkFromInstLayout))

        val sources = next(task, AddNewAccountActivity::class.java)
        clickRowWithText(sources.findViewById<RecyclerView>(R.id.recyclerView), "First Example Bank")
        val link = next(sources, LinkAccountActivity::class.java)
        link.findViewById<BaseInlineField>(R.id.onlineIdNeonField).inputText = "bob.borrower"
        link.findViewById<BaseInlineField>(R.id.passCodeNeonField).inputText = "bank-pass"
        click(link.findViewById(R.id.linkAccountButton))
        // Either outcome ends the wait: the form starting its next screen, or any shown dialog
        // that is not a progress dialog, taken to be an error.
        waitUntil { shadowOf(link).peekNextStartedActivity() != null || ShadowDialog.getShownDialogs().any { it !is android.app.ProgressDialog && it.isShowing } }
        val error = ShadowDialog.getShownDialogs().firstOrNull { it !is android.app.ProgressDialog && it.isShowing }
        // assertNull takes the message first: it fails if such a dialog is showing and reports
        // that dialog's message text.
        assertNull(error?.findViewById<TextView>(android.R.id.message)?.text?.toString(), error)
        return next(link, LinkingAccountActivity::class.java)
    }

    private fun findField(layout: LinearLayout): BaseInlineField {
        // Only the layout's direct children are checked, so a field nested deeper would not be
        // found.
        waitUntil { (0 until layout.childCount).any { layout.getChildAt(it) is BaseInlineField } }
        return (0 until layout.childCount).map { layout.getChildAt(it) }.first { it is BaseInlineField } as BaseInlineField
    }

    private fun bankAccounts() = LoanRepository.getAllAccounts().blockingFirst().filter { it.connectionId != null }
}
