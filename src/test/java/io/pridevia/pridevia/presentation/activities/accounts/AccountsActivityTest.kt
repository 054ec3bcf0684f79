package io.pridevia.pridevia.presentation.activities.accounts

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRowWithText
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.stubs.server.StandInServer
import java.io.File
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The borrower attaches a file already in their documents (not yet on any task) to task t1 ("select from files"). */
@RunWith(RobolectricTestRunner::class)
class AccountsActivityTest {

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
    fun attachExistingFileToTask() {
        val w2 = File.createTempFile("w2-2023", ".pdf")
        w2.writeText("%PDF-1.4 W-2 2023")
        // blockingFirst waits for the upload, so the file is in the account before any screen
        // reads it.
        LoanRepository.uploadDocument("a1", w2, "W-2 2023").blockingFirst()
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        // Gathers the tasks of every milestone; !! fails the test if the folder or a milestone has
        // no list.
        val tasks = loanFolder.milestones!!.flatMap { it.getTasks()!! }
        val intent = TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), tasks.single { it.taskId == "t1" },
            tasks, "u2", loanFolder, false)
        val task = Robolectric.buildActivity(TasksAccountsActivity::class.java, intent).setup().get()
        // Text in the files count marks that the task screen has loaded its data.
        waitUntil { task.findViewById<TextView>(R.id.filesCountTextView).text.isNotEmpty() }
        click(task.findViewById(R.id.floatingActionButtonAdd))
        // ScreenDriver.click asserts that the view is enabled, so this waits for the option to
        // become enabled first.
        waitUntil { task.findViewById<android.view.View>(R.id.selectFromFilesLayout).isEnabled }
        click(task.findViewById(R.id.selectFromFilesLayout))

        // The picker is started for a result, so its intent is read from that queue, not from the
        // plain started one.
        val started = shadowOf(task).nextStartedActivityForResult
        val accounts = Robolectric.buildActivity(AccountsActivity::class.java, started.intent).setup().get()
        clickRowWithText(accounts.findViewById<RecyclerView>(R.id.accountRecyclerView), "W-2 2023.pdf", R.id.checkFileImageView)
        // Reads Done's enabled state, then invalidates the menu so the next poll sees a rebuilt
        // one.
        waitUntil { shadowOf(accounts).optionsMenu.findItem(R.id.done).isEnabled.also { accounts.invalidateOptionsMenu() } }
        shadowOf(accounts).clickMenuItem(R.id.done)

        waitUntil {
            LoanRepository.getAccounts("t1").blockingFirst().flatMap { it.files.orEmpty() }.any { it?.fileName == "W-2 2023.pdf" }
        }
    }
}
