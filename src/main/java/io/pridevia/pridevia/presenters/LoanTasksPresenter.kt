/*
 * Filters a loan's milestone tasks by status for one selected user, and fetches loan folders, task
 * surveys and external quotes for a LoanFolderView. showStatusMessage loads a loan and may set the
 * user, then buildTaskList sends the view the non-empty sections; showErrorCode reruns it with a
 * new filter. onShown must run before any request method, because each one adds its subscription
 * to the CompositeDisposable that onShown creates, and onHidden disposes them.
 */
package io.pridevia.pridevia.presenters

import android.content.Context
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.views.LoanFolderView
import io.pridevia.pridevia.views.LoanProcessView
import java.util.ArrayList

class LoanTasksPresenter(
    private val view: LoanFolderView,
    private var loanTasks: Loan?,
    private val context: Context?
) : LoanProcessView {

    /**
     * User whose tasks are listed; it stays null until showStatusMessage gets a non-null user, and
     * later calls passing null keep it.
     */
    private var currentLoan: User? = null

    /**
     * Status filter: 0 open, 1 lender reviewing, 2 complete; any other value matches no task.
     */
    private var taskFilter = 0
    /**
     * Null before onShown, so the request methods throw. After onHidden it is disposed, and RxJava
     * disposes anything added to it at once.
     */
    private var disposables: CompositeDisposable? = null

    companion object {

        private val TAG = LoanTasksPresenter::class.java.simpleName
    }

    /**
     * Rebuilds from the loan already held, so a loan must have been passed in or loaded first.
     */
    override fun showErrorCode(category: Int) {
        taskFilter = category
        buildTaskList()
    }

    override fun onShown() {
        disposables = CompositeDisposable()
    }

    override fun onHidden() {
        disposables!!.dispose()
    }

    private fun buildTaskList() {
        val authorizedUser = AuthorizedUserManager.getAuthorizedUser()

        val loan = Loan()
        loan.milestones = this.loanTasks!!.milestones

        val sections = ArrayList<TaskSection>()
        val loanProcess = ArrayList<TaskSection>()
        loanProcess.addAll(loan.milestones as List<TaskSection>)

        for (section in loanProcess) {
            val finalTasks = ArrayList<Task>()
            for (task in section.getTasks()!!) {
                // With no selected user nothing is added, so the view receives an empty list.
                if (currentLoan != null) {
                    if (task.responsibleUserName == currentLoan!!.userId) {
                        // 0: open tasks, 1: under lender review, 2: complete
                        when (taskFilter) {
                            // Example: for tasks in LENDER_REVIEWING, COMPLETE and another status,
                            // filter 0 keeps the third, 1 the first and 2 the second.
                            0 -> if (task.status !== Task.TaskStatus.LENDER_REVIEWING && task.status !== Task.TaskStatus.COMPLETE) {
                                finalTasks.add(task)
                            }
                            1 -> if (task.status === Task.TaskStatus.LENDER_REVIEWING) {
                                finalTasks.add(task)
                            }
                            2 -> if (task.status === Task.TaskStatus.COMPLETE) {
                                finalTasks.add(task)
                            }
                        }
                    }
                } else if (task.responsibleUserName == authorizedUser!!.userId) {
                    // tasks are only listed for a selected user
                }
            }
            // Sections with no matching task are dropped rather than shown empty.
            if (finalTasks.size > 0) {
                sections.add(TaskSection(section.getId(), section.getName(), finalTasks))
            }
        }

        view.showProcessItems(sections)
    }


    /**
     * On success the new loan replaces the held one before the rebuild, so filtering uses its
     * milestones. On error, loading is hidden and the old loan is kept.
     */
    override fun showStatusMessage(status: String?, newUser: User?) {
        view.showLoading(true)
        var disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loan ->
                    loanTasks = loan
                    view.showLoanFolder(loan)
                    if (newUser != null) {
                        currentLoan = newUser
                    }
                    buildTaskList()
                }, {
                    view.showLoading(false)
                    XLog.tag(TAG).e("onError", it)
                })
        disposables!!.add(disposable)
    }

    override fun showItem(taskId: SmartFormTask?) {
        val user = AuthorizedUserManager.getAuthorizedUser()
        // True only when the authorized user is responsible for the task; the survey label then
        // gets the held loan's id.
        val currentUser = taskId?.responsibleUserName == user!!.userId
        view.showLoading(true)
        val disposable = BaseApiV2Manager.getSurveyForTask(taskId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ survey ->
                    view.showLoading(false)
                    if (survey != null) {
                        survey.label = loanTasks!!.loanId
                    }
                    view.showLoanDetails(survey, taskId, currentUser)
                }, {
                    view.showLoading(false)
                    XLog.tag(TAG).e("error getting survey" + it.message, it)
                })
        disposables!!.add(disposable)
    }
    /**
     * status is a URL whose text after the route prefix is the quote id. Example: splitting the
     * pattern on {refId} gives /api/private/externalquotes/progressive/, so
     * x/api/private/externalquotes/progressive/42 yields parts x and 42, and 42 is requested. An
     * empty status, or one without the prefix, shows the invalid URL error.
     */
    override fun showMessage(status: String?, userName: String?) {
        if (status!!.isEmpty()) {
            view.showError(context!!.getString(R.string.invalid_url))
        } else {
            val pattern = "/api/private/externalquotes/progressive/{refId}"
            val patternURL = pattern.split("\\{refId\\}".toRegex())[0]
            val parts = status.split(patternURL.toRegex())
            if (parts.size > 1) {
                val id = parts[1]
                view.showLoading(true)
                val disposable = BaseApiV2Manager.getExport(id, userName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ quote ->
                            view.showLoading(false)
                            view.showTitle(quote)
                        }, {
                            view.showLoading(false)
                            view.showError(it.message)
                            XLog.tag("TAG").e("Error external quotes", it)
                        })
                disposables!!.add(disposable)
            } else {
                view.showError(context!!.getString(R.string.invalid_url))
            }
        }
    }
}
