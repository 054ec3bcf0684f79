/*
 * Drives the borrower onboarding screen. onShown fetches the user's loan folders, sorts them
 * newest first and opens the folder at currentIndex. It then asks BaseApiV2Manager for that
 * folder's tasks and hands the view the onboarding tasks the signed-in user is responsible for.
 * openSmartForm loads a task's survey and, for authorization-optional tasks, makes its checkboxes
 * optional and pre-checked. All requests join one CompositeDisposable created in onShown, so
 * onShown must run first, and onHidden cancels pending work; results arrive on the Android main
 * thread.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.config.AppPreferences
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.CheckboxControl
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.fragments.borrower.BorrowerDashboardPresenter
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Locale

class BorrowerOnboardingPresenterImpl(view: BorrowerOnboardingView, loans: List<Loan>?) : BorrowerOnboardingPresenter {

    /**
     * Null until onShown; every request method dereferences it with !!, so calling one earlier
     * throws.
     */
    private var disposables: CompositeDisposable? = null
    /**
     * Index into the sorted loanFolders of the folder to open; at 0 that is the newest.
     */
    private var currentIndex = 0
    /**
     * Set in onShown; its userId decides which onboarding tasks belong to this borrower.
     */
    private var authorizedUser: User? = null
    private val filteredLoanFolders: MutableList<Loan> = ArrayList()
    private val loanFolders: MutableList<Loan> = ArrayList()
    /**
     * Replaced first by the pick from loanFolders, then by the fully loaded folder from
     * requestLoanFolder; collectAuthorizedSteps and openSmartForm read it.
     */
    private var selectedLoanFolder: Loan = Loan()
    /**
     * String resources whose text, compared case-insensitively with a task title, marks that task
     * as authorization-optional.
     */
    private val optionAuthStrings = intArrayOf(R.string.onboarding_authorization_borrower, R.string.onboarding_authorization_external_quotes)
    private var view: BorrowerOnboardingView? = null


    init {
        this.view = view
    }

    companion object {

        private val TAG = BorrowerDashboardPresenter::class.java.simpleName
    }

    override fun onHidden() {
        // clear disposes pending subscriptions but keeps the container usable.
        disposables!!.clear()
    }

    override fun onShown() {
        // A new container for each showing, so subscriptions from an earlier showing are not
        // tracked here.
        disposables = CompositeDisposable()
        authorizedUser = AuthorizedUserManager.getAuthorizedUser()
        // Without a user or a view nothing is loaded and no loading indicator is shown.
        if (authorizedUser != null && view != null) {
            loadLoanFolders()
        } else {
            XLog.tag(TAG).e("ERROR: HomeBorrowerPresenter init authorizedUser_: $authorizedUser" + " view_ $view")
        }
    }


    /**
     * Starts two chained requests, this list call and then requestLoanFolder for the chosen
     * folder, each toggling the loading indicator.
     */
    fun loadLoanFolders() {
        XLog.tag(TAG).d("requestLoanFolders")
        // Cleared on each load so the filtered set reflects only the latest response.
        filteredLoanFolders.clear()
        view!!.showLoading(true)
        val disposable = BaseApiV2Manager.getLoanFolders(true).map { loanFoldersListMetaListPair ->
            // keep only unviewed loan folders that come from PrideVia
            val loans = loanFoldersListMetaListPair.second!!
            for (loan in loans) {
                if (loan!!.isUnviewed && loan.isPrideViaSource) {
                    filteredLoanFolders.add(loan)
                }
            }
            // The whole fetched list continues down the chain, not only the loans added to
            // filteredLoanFolders.
            return@map loans.toMutableList()
        }.map(LoanFolderSortFunction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { loanFolders ->
                    view!!.showLoading(false)
                    XLog.tag(TAG).d(java.lang.String.format(Locale.getDefault(), "onNext %d", loanFolders!!.size))
                    // Replaces the list rather than appending, so repeated loads don't duplicate
                    // folders.
                    this@BorrowerOnboardingPresenterImpl.loanFolders.clear()
                    this@BorrowerOnboardingPresenterImpl.loanFolders.addAll(loanFolders)
                    // An empty result leaves the previous selection untouched and opens nothing.
                    if (!loanFolders.isEmpty()) {
                        selectedLoanFolder = this@BorrowerOnboardingPresenterImpl.loanFolders[currentIndex]
                        openLoanFolder(selectedLoanFolder.loanId)
                    }
                }, Consumer { throwable ->
                    view!!.showLoading(false)
                    XLog.tag(TAG).e("onError", throwable)
                }, OnCompletedAction)
        disposables!!.add(disposable)
    }


    private fun openLoanFolder(loanId: String?) {
        requestLoanFolder(loanId)
    }


    /**
     * Completion handler for the list request; it only logs.
     */
    private object OnCompletedAction : Action {
        override fun run() {
            XLog.tag(TAG).d("onCompleted")
        }
    }

    private object LoanFolderSortFunction : Function<MutableList<Loan>, MutableList<Loan>> {
        override fun apply(t: MutableList<Loan>): MutableList<Loan> {
            return sortByDate(t)
        }

        fun sortByDate(loans: MutableList<Loan>): MutableList<Loan> {
            // Sorts in place and returns the same list.
            Collections.sort(loans, LoanFolderDateComparator)
            return loans
        }

        // newest loan folders first
        private object LoanFolderDateComparator : Comparator<Loan> {
            override fun compare(left: Loan, right: Loan): Int {
                // The arguments are swapped for descending order, so a folder with a later
                // createdDate comes first. A null createdDate on the right-hand loan throws.
                return right.createdDate!!.compareTo(left.createdDate)
            }
        }
    }


    fun requestLoanFolder(loanId: String?) {
        view!!.showLoading(true)
        val disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { loan ->
                    selectedLoanFolder = loan!!
                    val oppTemp = collectAuthorizedSteps()
                    view!!.showLoanFolders(loan, oppTemp)
                    view!!.showLoading(false)
                }, Consumer { throwable ->
                    view!!.showLoading(false)
                    XLog.tag(TAG).e("onError", throwable)
                })
        disposables!!.add(disposable)
    }

    /**
     * Returns, in milestone and task order, the onboarding tasks from the start milestones that
     * are assigned to the current user, flagging authorization-optional ones along the way.
     */
    private fun collectAuthorizedSteps(): List<Task> {
        val onboardingSteps = ArrayList<Task>()
        val milestones = selectedLoanFolder.milestones!!
        for (m in milestones) {
            // The start milestone is matched by name in any of four spellings; all other
            // milestones are skipped.
            if (m.getName() == "Getting Started" || m.getName() == "File Started" || m.getName() == "Iniciando" || m.getName() == "Empezando") {
                val tasks = m.getTasks()!!
                for (task in tasks) {


                    if (task.isOnboardingTask) {
                        if (task.responsibleUserName == authorizedUser!!.userId) {
                            onboardingSteps.add(task)
                            for (option in optionAuthStrings) {
                                // Both sides are lowercased, so a title that differs from the
                                // resource only in case still matches; this needs the view's
                                // context.
                                if (task.title!!.toLowerCase() == view!!.context!!.getString(option).toLowerCase()) {
                                    task.isAuthorizationOptional = true
                                }
                            }
                            // Once the first onboarding step is complete, the survey preference is
                            // turned off; nothing here turns it back on.
                            if (task.onboardingOrder == 1 && task.status == Task.TaskStatus.COMPLETE) {
                                AppPreferences.getInstance()!!.setShouldShowSurvey(false)
                            }
                        }
                    }

                }
            }
        }
        return onboardingSteps
    }

    override fun openSmartForm(task: SmartFormTask) {
        // Captured before the request: whether the task's responsible user is the signed-in user,
        // passed on to showSurvey.
        val sameUser = task!!.responsibleUserName == AuthorizedUserManager.getAuthorizedUser()!!.userId
        view!!.showLoading(true)
        val disposable = BaseApiV2Manager.getSurveyForTask(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer{ surveyJS ->
                    view!!.showLoading(false)
                    // Labels the survey with the loan ID of the currently selected folder.
                    surveyJS?.label = selectedLoanFolder.loanId
                    val modifiedSurvey = markAuthorizedFields(surveyJS!!, task)
                    view!!.showSurvey(modifiedSurvey, task, sameUser)
                }, Consumer { throwable ->
                    view!!.showLoading(false)
                    XLog.tag(TAG).e("error getting survey" + throwable.message, throwable)
                })
        disposables!!.add(disposable)
    }

    fun markAuthorizedFields(survey: Survey, task: Task?): Survey {
        // Surveys for tasks without the authorization-optional flag come back unchanged.
        if (task!!.isAuthorizationOptional) {
            for (page in survey.pages!!) {
                for (group in page.groups!!) {
                    val map: MutableMap<String, Any> = HashMap()
                    for (control in group.elements) {
                        if (control is CheckboxControl) {
                            control.isRequired = false
                            // Each checkbox becomes optional and pre-checked under its name, all in
                            // the group's one row, so checkboxes a and b give {a: true, b: true}.
                            map[control.name!!] = true
                            group.values = arrayListOf<Map<String, Any>>(map)
                        }
                    }
                }
            }
        }
        // Returns the same survey object, modified in place.
        return survey
    }
}
