/*
 * Backs a task form screen. It builds a new task or edits a draft one for a loan folder, reading
 * from and writing to a TaskFormView. The view's callbacks change the shared task, name, due date
 * and responsible users held here, and populateView pushes that state back into the view. Saving
 * goes through BaseApiV2Manager: one create call per responsible user, or a single edit call.
 * Results are handled on the Android main thread. getState and restoreState carry the same fields
 * across recreation using matching bundle keys.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.annotation.SuppressLint
import android.os.Bundle
import com.elvishew.xlog.XLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.StringUtils
import org.joda.time.DateTime

class NewTaskSummaryPresenter : TaskDetailsView {

    override fun showLoading() {
        // Passes andPublish = true, while showContent passes false for the same two paths. The
        // editable flag picks between editing a draft and creating new tasks.
        if (editable) editTask(true) else createTask(true)
    }

    override fun setStatus(status: TaskSection?) {
        // Needs both a non-null task and a non-null status, because of the !! operators.
        task!!.milestoneId = status!!.getId()
    }

    override fun showPicker() {
        // Loan data is only re-sent in create mode.
        if (!editable) view.setLoanData(loanFolder, task, responsibleUsers, editable)
    }

    override fun showCalendar() {
        view.setDate(task!!.dueDate)
    }

    override fun setDueDate(date: DateTime?) {
        task!!.dueDate = date
        // A null date shows the "none" string, and any other date is shown through
        // DateFormats.formatDueDate. The next line also switches the label between "add" and
        // "edit".
        view.setFifthField(if (task!!.dueDate == null) view.getContext().getString(R.string.none) else DateFormats.formatDueDate(task!!.dueDate))
        view.setFirstField(view.getContext().getString(if (task!!.dueDate == null) R.string.add_due_date else R.string.edit_due_date))
    }

    override fun setFiles(users: List<User?>?) {
        responsibleUsers = users
        view.setItems(responsibleUsers, editable.not())
    }

    override fun hideCalendar() {
        // With no due date the view gets null again, and with a date the fields are cleared.
        if (task!!.dueDate == null) view.setDate(task!!.dueDate) else {
            view.clearFields()
        }
    }

    override fun showDeleteConfirm() {
        // Goes through setDueDate so that both date labels refresh along with the cleared value.
        setDueDate(null)
    }

    override fun onHidden() {
    }

    override fun onShown() {
        // Skipped until a task exists, since populateView dereferences task with !!.
        if(task != null)
            populateView()
    }

    override fun showContent() {
        if (editable) editTask(false) else createTask(false)
    }

    override fun showError() {
        view.showData(loanFolder, task, responsibleUsers)
    }

    override fun hideContent() {
        // Each call flips the flag, for example false to true, and sends the new value to the
        // view.
        expanded = !expanded
        view.setFlag(expanded)
    }

    private lateinit var view: TaskFormView
    private var expanded: Boolean = false
    private var taskName: String? = null
    private var loanFolder: Loan? = null
    private var task: Task? = null
    private var responsibleUsers: List<User?>? = null
    private var editable: Boolean = false
    private var milestones: List<TaskSection?>? = null

    companion object {
        private val TAG =  NewTaskSummaryPresenter::class.java.simpleName
    }

    override fun getState(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        bundle.putParcelable("EXTRA_TASK", task)
        // responsibleUsers must be set here, because the !! throws on null.
        bundle.putParcelableArrayList("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers!!))
        bundle.putBoolean("EXTRA_IS_EDITABLE", editable)
        // Each key must match the one read in restoreState, or that field comes back null or
        // false.
        bundle.putString("NEW_TASK_NAME_KEY", taskName)
        return bundle
    }

    override fun setTitle(title: String?) {
        this.taskName = title
        // A null, empty or whitespace-only name such as "  " gives false, and that same value
        // drives both setEnabled and setLoading.
        val isValid = isNameValid()
        view.setEnabled(isValid)
        view.setLoading(isValid)
    }

    override fun setCount(integer: Int) {
        // Only document tasks store a file count, so other task types ignore it.
        if (task is DocumentTask) {
            val document = (task as DocumentTask).getDocument()!!
            document.setFilesNeeded(integer)
            view.setHint(integer)
        }
    }

    /**
     * Like the other constructor, this keeps only the folder's sections that are not closed.
     */
    constructor(view: TaskFormView, savedState: Bundle) {
        this.view = view
        restoreState(savedState)
    }

    fun restoreState(savedState: Bundle?) {
        this.loanFolder = savedState?.getParcelable("EXTRA_LOAN_FOLDER")
        this.task = savedState?.getParcelable("EXTRA_TASK")
        this.responsibleUsers = savedState?.getParcelableArrayList("EXTRA_RESPONSIBLE_USERS")
        // A missing bundle or key leaves the presenter in create mode.
        this.editable = savedState?.getBoolean("EXTRA_IS_EDITABLE") ?: false
        this.taskName = savedState?.getString("NEW_TASK_NAME_KEY")
        // milestones stays null when the folder or its milestone list is null, and populateView
        // would then throw.
        this.milestones = loanFolder?.milestones?.filter { OpenMilestoneFilter.test(it) }
    }

    constructor(view: TaskFormView, loanFolder: Loan?, task: Task?, responsibleUsers: List<User?>?, editable: Boolean) {
        this.view = view
        this.loanFolder = loanFolder
        this.task = task
        this.responsibleUsers = responsibleUsers
        this.editable = editable
        // blockingGet runs the filter synchronously on the calling thread. A null loanFolder
        // throws here.
        milestones = Observable.fromIterable(loanFolder!!
            .milestones)
            .filter(OpenMilestoneFilter)
            .toList()
            .blockingGet()
        XLog.tag(TAG).d("milestones: " +milestones?.size)


    }

    private fun isNameValid(): Boolean {
        return when {
            taskName.isNullOrBlank() -> false
            else -> true
        }
    }

    private fun populateView() {
        view.setLabel(view.getContext().getString(if (editable) R.string.edit_draft_task else R.string.add_new_task))
        view.setFlagState(editable, task is DocumentTask)
        view.setFourthField(view.getContext().getString(if (editable) R.string.publish_task else R.string.create_task))
        // A name typed by the user takes precedence over the stored task title.
        view.setSecondField(if (taskName != null) taskName!! else task!!.title)
        view.setFifthField(if (task!!.dueDate != null) DateFormats.formatDueDate(task!!.dueDate) else view.getContext().getString(R.string.none))
        view.setMode(task!!.taskType)
        view.setItems(responsibleUsers, editable.not())
        // Non-document tasks send -1 as the hint.
        var milestone = if (task is DocumentTask)
            (task as DocumentTask).getDocument()!!.getFilesNeeded() else -1
        view.setHint(milestone)
        // the last milestone whose id matches the task's milestone
        val milestoneState = milestones!!.filter { it!!.getId() == task!!.milestoneId }.lastOrNull()
        view.setThirdField(milestoneState?.getName() ?: "")
        // With no matching milestone the view selects index 0.
        view.setEntries(milestones, if(milestoneState == null) 0
            else milestones!!.indexOf(milestoneState))

    }

    @SuppressLint("CheckResult")
    private fun createTask(andPublish: Boolean) {
        view.setVisible(true)
        // Each responsible user gets a separate create request. flatMap merges them, so completion
        // fires only after every request finishes, while the first error ends the stream and hides
        // the progress indicator.
        Observable.fromIterable(responsibleUsers)
            .flatMap({ user ->
                BaseApiV2Manager.createTask(task!!, loanFolder!!.loanId, user!!, andPublish).toObservable()
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    XLog.tag(TAG).d("createTask")
                },
                {
                    view.setVisible(false)
                    view.setText(StringUtils.getErrorMessage(view.getContext(), it!!))
                    XLog.tag(TAG).d("createTaskError")
                }, {
                    view.setVisible(false)
                    // The item count is the number of users, and false marks creation, unlike the
                    // true passed by editTask.
                    view.setItemState(responsibleUsers!!.size, false)

                })
    }

    private fun editTask(andPublish: Boolean) {

        // The defaults stay null and 0 for task types that are neither document nor smart-form
        // tasks.
        var surveyId: String? = null
        var filesNeeded = 0

        when (task) {
            is DocumentTask -> {
                filesNeeded = (task as DocumentTask).getDocument()!!.getFilesNeeded()
            }
            is SmartFormTask -> {
                surveyId = (task as SmartFormTask).survey!!.templateId
            }
        }

        // The title is read from the view field, not from taskName.
        val title = view.getFieldValue()
        view.setVisible(true)

        // Only the first responsible user is sent. approvalState and at least one user must be
        // present, because of the !! operators.
        BaseApiV2Manager.editTaskApprovalDetails(
                loanFolder!!.loanId, task!!.taskId, title, task!!.approvalState!!, filesNeeded, task!!.milestoneId, surveyId, responsibleUsers!![0]!!.userId, task!!.dueDate, andPublish)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    XLog.tag(TAG).d("editTask")
                }, {
                    view.setVisible(false)
                    view.setText(StringUtils.getErrorMessage(view.getContext(), it!!))
                    XLog.tag(TAG).d("editTaskError")
                }, {
                    view.setVisible(false)
                    view.setItemState(responsibleUsers!!.size, true)
                })

    }
}
