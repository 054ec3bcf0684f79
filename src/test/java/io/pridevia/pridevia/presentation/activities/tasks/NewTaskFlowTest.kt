package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.StandIn
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.ScreenDriver.click
import io.pridevia.pridevia.presentation.ScreenDriver.clickRow
import io.pridevia.pridevia.presentation.ScreenDriver.next
import io.pridevia.pridevia.presentation.ScreenDriver.tapOn
import io.pridevia.pridevia.presentation.ScreenDriver.waitUntil
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.fragments.LoanFolderChecklistFragment
import io.pridevia.pridevia.presentation.logInLender
import io.pridevia.pridevia.presentation.startedBy
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.stubs.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The lender adds tasks to loan folder lf1 from the checklist's "add task" row (NewTaskTypeActivity.open), and
 * publishes a draft from its long-press summary.
 */
@RunWith(RobolectricTestRunner::class)
class NewTaskFlowTest {

    private lateinit var server: StandInServer
    /**
     * Loaded fresh in setUp for each test. The co-borrower test replaces its members, and the
     * other tests are unaffected.
     */
    private lateinit var loanFolder: Loan

    @Before
    fun setUp() {
        server = StandIn.start()
        logInLender()
        loanFolder = BaseApiV2Manager.getLoanFolderByIdWithTasks("lf1").blockingFirst()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun addDocumentTask() {
        // tapAddTaskRow returns the host, and next builds the type screen from the intent the row
        // tap started.
        val type = next(tapAddTaskRow(), NewTaskTypeActivity::class.java)
        click(type.findViewById(R.id.documentTaskLayout))

        // m2 is the tag of the milestone radio button that nameAndSubmit clicks.
        nameAndSubmit(next(type, AddNewTaskActivity::class.java), "W-2 forms", "m2")

        val stored = storedTask("W-2 forms") as DocumentTask
        assertEquals("m2", stored.milestoneId)
        // u2 is the borrower that nameAndSubmit keeps on the borrowers screen, and a new document
        // task asks for one file.
        assertEquals("u2", stored.responsibleUser!!.userId)
        assertEquals(1, stored.getDocument()!!.getFilesNeeded())
        assertEquals(Task.TaskState.PUBLIC, stored.taskState)
    }

    @Test
    fun addSmartFormTask() {
        val type = Robolectric.buildActivity(NewTaskTypeActivity::class.java, typeIntent()).setup().get()
        click(type.findViewById(R.id.smartFormTaskLayout))
        val templates = next(type, SelectTaskTemplateActivity::class.java)
        // Picks the template at adapter position 1, the second row.
        clickRow(templates.findViewById<RecyclerView>(R.id.recyclerView), 1)

        nameAndSubmit(next(templates, AddNewTaskActivity::class.java), "Loan application (co-borrower)", "m1")

        val stored = storedTask("Loan application (co-borrower)") as SmartFormTask
        assertEquals("m1", stored.milestoneId)
        assertEquals("u2", stored.responsibleUser!!.userId)
    }

    /** The borrowers to pick from list a co-borrower saved without a first name, and a repeated update doubles no row. */
    @Test
    fun coBorrowerWithoutAFirstNameIsListedOnce() {
        // Replaces the folder's members with two borrowers, u7 and u8, where u8 has a null first
        // name.
        loanFolder.members = listOf(coBorrower("u7", "Ann"), coBorrower("u8", null))
        // first() takes the first task over all milestones in order. The !! throws if a
        // milestone's task list is null.
        val task = loanFolder.milestones!!.flatMap { it.getTasks()!! }.first()
        val borrowers = Robolectric.buildActivity(ChooseBorrowersActivity::class.java,
            startedBy { ChooseBorrowersActivity.start(it, loanFolder, task, null, false) }).setup().get()
        val list = borrowers.findViewById<RecyclerView>(R.id.coBorrowersRecyclerView)
        // the main borrower's and the co-borrowers' headers, each above its rows
        waitUntil { list.adapter!!.itemCount == 5 }

        // The owner comes first, followed by the two co-borrowers set above.
        val users = listOf(loanFolder.owner) + loanFolder.members!!
        borrowers.showSelectedUsers(users, "u2", false)
        // The same list is applied twice, and the count must stay 5 and not grow to 8 from added
        // rows.
        borrowers.showSelectedUsers(users, "u2", false)
        // Runs posted adapter updates before the count is read.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(5, list.adapter!!.itemCount)
    }

    @Test
    fun publishDraftTask() {
        // single() searches every milestone and throws unless exactly one task is t3.
        val draft = loanFolder.milestones!!.flatMap { it.getTasks()!! }.single { it.taskId == "t3" }
        assertEquals(Task.TaskState.DRAFT, draft.taskState)
        val intent = Intent(RuntimeEnvironment.getApplication(), NewTaskSummaryActivity::class.java)
            .putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            .putExtra("EXTRA_TASK", draft)
            .putExtra("EXTRA_RESPONSIBLE_USERS", arrayListOf(draft.responsibleUser!!))
            .putExtra("EXTRA_IS_EDITABLE", true)
        // the screen is rotated (recreated) before the draft is published
        val summary = Robolectric.buildActivity(NewTaskSummaryActivity::class.java, intent).setup().recreate().get()
        summary.findViewById<BaseInlineField>(R.id.taskNameInputField).inputText = "Appraisal report (full)"
        // The bottom button publishes the draft under the name typed on the recreated screen.
        click(summary.findViewById<View>(R.id.buttonLinearLayout).findViewById(R.id.actionBottomButton))

        waitUntil { storedOrNull("Appraisal report (full)")?.taskState == Task.TaskState.PUBLIC }
        // The published task keeps id t3, so publishing updated the draft rather than creating
        // another task.
        assertEquals("t3", storedOrNull("Appraisal report (full)")!!.taskId)
    }

    /**
     * Taps the middle of the "add task" row's label in the checklist (LoanFolderChecklistFragment, hosted by a bare
     * app screen), as a finger reaches it through the row: the template button beside it must not take the tap.
     */
    private fun tapAddTaskRow(): Activity {
        // a spinner reports its selection after layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
        // A bare app screen that has a fragmentContainer hosts the checklist fragment.
        val host = Robolectric.buildActivity(AccountInteractionsActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its list exists when it is looked up.
        host.supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, LoanFolderChecklistFragment.newInstance(loanFolder, loanFolder.owner)).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.tasksRecyclerView)
        var row: ViewGroup? = null
        waitUntil {
            // The list is measured and laid out every round, because rows appear only after layout
            // and the data may still be loading.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            // The add-task row is the laid-out child that contains an AddNewTemplate view.
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.AddNewTemplate) != null } as ViewGroup?
            row != null
        }
        // tapOn sends the tap to the row at the label's position, so the row's own touch handling
        // decides which view takes it.
        tapOn(row!!, row!!.findViewById(R.id.textView2))
        return host
    }

    /**
     * Builds a borrower user with the given id and first name and the last name "Co".
     */
    private fun coBorrower(id: String, firstName: String?) = User().apply {
        userId = id; this.firstName = firstName; lastName = "Co"; role = User.UserRole.BORROWER
    }

    private fun typeIntent() = Intent(RuntimeEnvironment.getApplication(), NewTaskTypeActivity::class.java)
        .putExtra("EXTRA_LOAN_FOLDER", loanFolder)

    /** Names the task, picks the milestone, keeps the borrower chosen for it and creates it from the summary. */
    private fun nameAndSubmit(addTask: AddNewTaskActivity, title: String, milestoneId: String) {
        addTask.findViewById<BaseInlineField>(R.id.nameNeonField).inputText = title
        // The milestone's radio button is found by a tag equal to the milestone id.
        click(addTask.findViewById<RadioGroup>(R.id.milestonesRadioGroup).findViewWithTag(milestoneId))
        click(addTask.findViewById<View>(R.id.bottomButtonLayout).findViewById(R.id.actionBottomButton))

        val borrowers = next(addTask, ChooseBorrowersActivity::class.java)
        click(borrowers.findViewById<View>(R.id.buttonLinearLayout).findViewById(R.id.actionBottomButton))

        val summary = next(borrowers, NewTaskSummaryActivity::class.java)
        click(summary.findViewById<View>(R.id.buttonLinearLayout).findViewById(R.id.actionBottomButton))
        // Creation finishes in the background. The wizard counts as done once a task with this
        // title is on the server.
        waitUntil { storedOrNull(title) != null }
    }

    /**
     * Returns null both when no task has this title and when several do.
     */
    private fun storedOrNull(title: String): Task? =
        BaseApiV2Manager.getTasks("lf1").blockingFirst().singleOrNull { it.title == title }

    /**
     * Throws if storedOrNull found no task, or more than one, with this title.
     */
    private fun storedTask(title: String): Task = storedOrNull(title)!!
}
