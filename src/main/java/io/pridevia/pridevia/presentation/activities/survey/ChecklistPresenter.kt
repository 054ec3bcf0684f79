/*
 * Loads a loan folder with its tasks from the API, keeps the tasks meant for the signed-in user
 * and tells a ChecklistView which task to show and whether the next button reads finish or next.
 * The constructor and startTask store the folder, task id and chain flag. onShown creates the
 * subscription container and posts loadSurvey, while startTask posts it only when the screen is
 * already shown. onHidden cancels pending posts and clears subscriptions, so an unfinished load
 * delivers nothing. onNext and onBack route to the folder or a task using the index found by the
 * last load.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.os.Handler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.utils.TaskUIHelper
import com.elvishew.xlog.XLog

class ChecklistPresenter(private val view: ChecklistView, folder: Loan?, taskId: String?, fromTaskChain: Boolean) : SurveyFlow {

    private var folder: Loan? = null
    private var taskId: String? = null
    private var tasks: List<Task>? = null
    /**
     * Recreated on each onShown; loadSurvey dereferences it with !!, so a load must only run after
     * onShown.
     */
    private var disposables: CompositeDisposable? = null
    private var session: User? = null
    /**
     * Set to -1 when the task id is not among the loaded tasks; any out-of-range value makes
     * onNext return to the folder.
     */
    private var taskIndex: Int = 0
    /**
     * Tells startTask whether onShown has run; if not, the load is left for onShown to post.
     */
    private var started: Boolean = false
    private var fromChain: Boolean = false
    private val handler = Handler()

    override fun onBack() {
        view.showLoanFolder(folder)
    }

    override fun onShown() {
        disposables = CompositeDisposable()
        view.setTitle(view.context!!.getString(R.string.application))
        // A task opened from a chain waits a second before loading
        handler.postDelayed({ loadSurvey() }, if (fromChain) 1000L else 0L)
        started = true
    }

    override fun onHidden() {
        handler.removeCallbacksAndMessages(null)
        if (disposables != null) {
            disposables!!.clear()
        }
        started = false
    }

    override fun onNext() {
        // An index outside the list means there is no task to open: with 3 tasks, index 3 or -1
        // goes back to the folder, and before any load the size counts as 0, so the initial 0 also
        // goes to the folder.
        if (taskIndex < 0 || taskIndex >= (tasks?.size ?: 0)) {
            view.showLoanFolder(folder)
        } else {
            view.showTaskForLoan(tasks, taskIndex, folder)
        }
    }

    override fun startTask(folder: Loan?, taskId: String?, fromChain: Boolean) {
        this.folder = folder
        this.taskId = taskId
        session = AuthorizedUserManager.getAuthorizedUser()
        this.fromChain = fromChain
        if (started) {
            // Uses the same delay rule as onShown so a chained start behaves the same whether or
            // not the screen was already visible.
            handler.postDelayed({ loadSurvey() }, if (fromChain) 1000L else 0L)
        }
    }

    private fun loadSurvey() {
        view.setLoading(true)
        // take(1L) ends the subscription after the first folder, and results move to the main
        // thread because the callbacks touch views.
        val observable = BaseApiV2Manager.getLoanFolderByIdWithTasks(folder!!.loanId)
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ folder ->
                    view.setLoading(false)
                    // The fetched folder replaces the stored one, so later onBack and onNext pass
                    // the fresh copy.
                    this.folder = folder
                    tasks = TaskUIHelper.getTasksForUser(session!!.userId!!, folder!!)
                    taskIndex = indexOfTask(tasks, taskId)
                    view.showTask(tasks, taskIndex)
                    // For example, a task id missing from the filtered list gives -1, so the
                    // button offers finish instead of next.
                    if (taskIndex < 0 || taskIndex >= tasks!!.size) {
                        view.setNextButtonText(view.context!!.getString(R.string.button_finish))
                    } else {
                        view.setNextButtonText(view.context!!.getString(R.string.next))
                    }
                }) { throwable ->
                    view.setLoading(false)
                    XLog.tag(TAG).e("onError", throwable)
                    view.showError(throwable)
                }
        // Registered so that onHidden's clear disposes it.
        disposables!!.add(observable)
    }

    companion object {
        private val TAG: String = ChecklistPresenter::class.java.simpleName
    }

    /**
     * Linear search returning the first position whose taskId matches, or -1 for a null id, a null
     * list or no match; for ids [a, b, c] and "b" it returns 1. A null element throws through !!.
     */
    private fun indexOfTask(tasks: List<Task?>?, taskId: String?): Int {
        if (taskId == null || tasks == null) return -1
        val count: Int = tasks.size
        for (i in 0 until count) {
            val task: Task = tasks[i]!!
            if (taskId == task.taskId) {
                return i
            }
        }
        return -1
    }

    /**
     * Property initializers and init blocks run in textual order, so this block must stay below
     * the declarations or their null defaults would overwrite the constructor values.
     */
    init {
        this.folder = folder
        this.taskId = taskId
        this.fromChain = fromTaskChain
        session = AuthorizedUserManager.getAuthorizedUser()
    }
}
