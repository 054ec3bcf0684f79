package io.pridevia.pridevia.presentation.activities.survey

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.chats.SessionManager
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.next
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.utils.TaskUIHelper
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The borrower works through their tasks of lf1 ("complete now"): the checklist leads to the first open task, t1. */
@RunWith(RobolectricTestRunner::class)
class ApplicationChecklistActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // t1 and t2 are the borrower's onboarding tasks, in that order
        server = StandIn.start { seed ->
            seed.getAsJsonArray("tasks").take(2).forEachIndexed { order, task ->
                task.asJsonObject.addProperty("onboardingTask", true)
                // forEachIndexed counts from 0, so the first seeded task gets order 1 and the
                // second gets 2. take(2) marks fewer tasks if the seed holds fewer.
                task.asJsonObject.addProperty("onboardingOrder", order + 1)
            }
        }
        // The session comes from StandIn.logIn with the borrower's credentials, so later API calls
        // run as the borrower.
        SessionManager.logIn(StandIn.logIn(StandIn.BORROWER, StandIn.BORROWER_PASSWORD), RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun borrowerWorksThroughTasks() {
        // blockingFirst waits on this thread for the folder with its tasks, which both the caller
        // intent and the task chain need.
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        // Only the tasks that TaskUIHelper gives for user u2 are passed on, and the first of them
        // seeds the caller screen.
        val myTasks = TaskUIHelper.getTasksForUser("u2", loanFolder)
        val caller = Robolectric.buildActivity(TasksAccountsActivity::class.java,
            TasksAccountsActivity.createIntent(RuntimeEnvironment.getApplication(), myTasks[0], myTasks, "u2", loanFolder, false)).setup().get()
        // The chain starts from the caller, so next below reads the checklist intent from it.
        TaskUIHelper.startTaskChainForLoan(caller as BaseActivity, loanFolder, myTasks, null)

        val checklist = next(caller, ApplicationChecklistActivity::class.java)
        // the list of the borrower's tasks has loaded
        waitUntil { (checklist.findViewById<RecyclerView>(R.id.recyclerView).adapter?.itemCount ?: 0) > 0 }
        // The bottom button is looked up inside buttonLinearLayout, and clicking it starts the
        // first open task.
        click(checklist.findViewById<View>(R.id.buttonLinearLayout).findViewById(R.id.actionBottomButton))

        val task = next(checklist, TasksAccountsActivity::class.java)
        // The started task screen carries the task under EXTRA_TASK, and it must be t1.
        assertEquals("t1", task.intent.getParcelableExtra<Task>("EXTRA_TASK")!!.taskId)

        // t1 still lacks its files: Next, then "Upload later", goes on
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing != true }
        shadowOf(task).clickMenuItem(R.id.action_next)
        // The negative button is the "Upload later" choice that lets the chain go on with the
        // files still missing.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE))
        waitUntil { shadowOf(task).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that was peeked above and checks that it leads to
        // MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(task).nextStartedActivity.component!!.className)
    }

    /** The server can't be reached while the checklist loads its tasks: it says so instead of staying empty. */
    @Test
    fun checklistSaysWhenItsTasksCannotLoad() {
        val loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
        // The folder is loaded first, while the server still answers, so only the checklist's own
        // task load fails.
        server.stop()

        val app = RuntimeEnvironment.getApplication()
        Robolectric.buildActivity(ApplicationChecklistActivity::class.java,
            Intent(app, ApplicationChecklistActivity::class.java).putExtra("EXTRA_LOAN_FOLDER", loanFolder)).setup()

        // Passes once the latest dialog is an AlertDialog whose message equals the internal_error
        // string. as? turns any other dialog into null, so a different dialog never matches.
        waitUntil {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text ==
                app.getString(R.string.internal_error)
        }
    }
}
