/*
 * Hosts a loan folder screen inside MainActivity: a three-tab area (checklist, lender files,
 * details) that swaps child fragments into one container, plus an invite entry that opens a
 * separate activity. The loan comes from arguments, setLoanFolder or saved state. refreshContent
 * pushes it to the activity and rebuilds the tabs, and updateLoanFolder reloads it from the server
 * before doing the same. Screens opened from here raise the shared needToUpdateLoanFolder flag so
 * the next onResume reloads the folder. Borrowers are prompted about incomplete tasks when the
 * fragment is created from arguments, and archived folders in lender mode offer to unarchive.
 */
package io.pridevia.pridevia.presentation.fragments

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.binding.LoanFolderBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.LoanFolderUpdateInvitationActivity
import io.pridevia.pridevia.presentation.activities.survey.MeetYourTeamActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.fragments.loanfolder.LenderFilesFragment
import io.pridevia.pridevia.presentation.utils.AppFlags
import io.pridevia.pridevia.presentation.utils.TaskUIHelper

/**
 * Requires a MainActivity host, because the lifecycle callbacks and several helpers cast activity
 * to it.
 */
class LoanFolderFragment : BaseFragment() {
    /**
     * Current loan. Tabs are built from it, and most methods dereference it with !!, so it must be
     * set before the view is created.
     */
    private var loanFolder: Loan? = null
    /**
     * Only passed to the checklist tab; stays null unless setUser is called.
     */
    private var user: User? = null
    /**
     * Holds CHECKLIST_TAB, LENDER_FILES_TAB or DETAILS_TAB; any other value shows no tab.
     */
    private var selectedTab: Int = 0
    /**
     * Set in onCreateView and read with !! everywhere, so view-related methods only work after
     * onCreateView.
     */
    private var binding: LoanFolderBinding? = null
    /**
     * Caches one tab fragment per *_FRAGMENT_TAG key so switching tabs reuses instances.
     * refreshContent clears it so the tabs are rebuilt for a new loan.
     */
    private val tabFragments: MutableMap<String, Fragment> = HashMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasMainActivity(true)

        // Restore the state of the loan folder fragment.
        if (savedInstanceState != null) {
            this.selectedTab = savedInstanceState.getInt(SELECTED_TAB_KEY, CHECKLIST_TAB)
            loanFolder = savedInstanceState.getParcelable(LOAN_FOLDER_KEY)
            needToUpdateLoanFolder = savedInstanceState.getBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY)
        } else if (loanFolder == null) {
            if (arguments != null) {
                loanFolder = arguments!!.getParcelable("loan_folder")
                // Runs the borrower checks only on first creation, not after a state restore.
                initFromArguments()
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Ignores the given inflater and container, and requires the fragment to be attached to a
        // context.
        binding = LoanFolderBinding.inflate(LayoutInflater.from(context!!))
        return binding!!.root
    }

    override fun onResume() {
        XLog.tag(TAG).d("onResume needToUpdateLoanFolder_ $needToUpdateLoanFolder")
        super.onResume()
        // Raised through setMainLoading by screens opened from here, so returning reloads the
        // folder. It is cleared first so each request triggers one reload.
        if (needToUpdateLoanFolder) {
            needToUpdateLoanFolder = false
            XLog.tag(TAG).d("updateLoanFolder!")
            updateLoanFolder()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save the state of the loan folder fragment.
        outState.putParcelable(LOAN_FOLDER_KEY, loanFolder)
        outState.putInt(SELECTED_TAB_KEY, this.selectedTab)
        outState.putBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY, needToUpdateLoanFolder)
    }

    override fun onStart() {
        super.onStart()
        (activity as MainActivity).apply {
            selectNavigationItem(0)
            setBottomBarVisible(true)
            setToolbarVisible(false)
            setDrawerLockEnabled(true)
        }
    }

    override fun onStop() {
        super.onStop()
        (activity as MainActivity).apply {
            setBottomBarVisible(false)
            setDrawerLockEnabled(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.checklistTabLayout.setOnClickListener { selectTab(CHECKLIST_TAB) }
        binding!!.lenderFilesTabLayout.setOnClickListener { selectTab(LENDER_FILES_TAB) }
        // Archived folders in lender mode get the unarchive prompt instead of an invite click
        // handler; saveLoanFolder wires the handler after a successful unarchive. loanFolder must
        // be non-null here.
        if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER && loanFolder!!.archived) {
            showArchivedDialog()
        } else {
            binding!!.inviteTabLayout.setOnClickListener {
                // useful to manage the back page activity. When reach the loanFolder from the updateLoanFolder,
                // set to true in order to update the loan folder.
                needToUpdateLoanFolder = true

                LoanFolderUpdateInvitationActivity.start(activity!!, loanFolder)
            }
        }
        binding!!.detailsTabLayout.setOnClickListener { selectTab(DETAILS_TAB) }

        // refreshContent creates and shows the selected tab, and selectTab then reuses that cached
        // instance and updates the tab button states.
        refreshContent()
        selectTab(this.selectedTab)
    }

    /**
     * Runs after onViewCreated, so the values set here affect later tab switches, saves and
     * resumes, not the tab already selected in onViewCreated. Without saved state the index goes
     * back to CHECKLIST_TAB.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restore the state of the loan folder fragment.
        if (null != savedInstanceState) {
            this.selectedTab = savedInstanceState.getInt(SELECTED_TAB_KEY, CHECKLIST_TAB)
            loanFolder = savedInstanceState.getParcelable(LOAN_FOLDER_KEY)
            needToUpdateLoanFolder = savedInstanceState.getBoolean(NEED_TO_UPDATE_LOAN_FOLDER_KEY)
        } else {
            this.selectedTab = CHECKLIST_TAB
        }
    }

    /**
     * Only sets the shared reload flag. true makes the next onResume of any LoanFolderFragment
     * instance call updateLoanFolder.
     */
    fun setMainLoading(isMainLoading: Boolean) {
        LoanFolderFragment.needToUpdateLoanFolder = isMainLoading
    }

    /**
     * Reads the original argument, not the possibly refreshed loanFolder field. Arguments must be
     * present.
     */
    fun getLoanFolderArgument(): Loan? {
        return arguments!!.getParcelable("loan_folder")
    }

    /**
     * Opens the first task found by findDueTask and does nothing when none matches.
     */
    fun openDueTask() {
        val task = findDueTask(loanFolder)
        if (task != null) {
            openTask(task)
        }
    }

    fun scrollToBottom() {
        // Posted so the scroll runs after pending layout. The target is the scroll view's own
        // bottom coordinate within its parent.
        binding!!.loanScrollView.post { binding!!.loanScrollView.scrollTo(0, binding!!.loanScrollView.bottom) }
    }

    fun scrollToPosition(y: Int) {
        binding!!.loanScrollView.post { binding!!.loanScrollView.scrollTo(0, y) }
    }

    fun showArchivedDialog() {
        // Unarchive calls saveLoanFolder with archived set to false; Not now only cancels the
        // dialog.
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.loan_archived)
        builder.setMessage(R.string.would_you_like_to_unarchive)
        builder.setCancelable(true)
        builder.setPositiveButton(
            getString(R.string.unarchive),
            DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int -> saveLoanFolder(loanFolder, false) })
        builder.setNegativeButton(getString(R.string.not_now), DialogCancelListener)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * redirect true sends onboarding borrowers to MeetYourTeamActivity, and false starts the task
     * chain for the given tasks. Both launches are posted to the current thread's handler, and the
     * reload flag is raised one second later, so the folder reloads on the first resume after that
     * delay.
     */
    private fun presentCompletion(tasks: List<Task>, redirect: Boolean) {
        if (redirect) {
            Handler().post {
                MeetYourTeamActivity.start(
                    context!!,
                    loanFolder
                )
            }
            Handler().postDelayed(
                {
                    XLog.tag(TAG)
                        .d("setNeedUpdateLoanFolder true")
                    setMainLoading(true)
                }, 1000
            )
        } else {
            Handler().post {
                TaskUIHelper.startTaskChainForLoan(activity as BaseActivity?, loanFolder, tasks, null)
            }
            Handler().postDelayed(
                {
                    XLog.tag(TAG)
                        .d("setNeedUpdateLoanFolder true")
                    setMainLoading(true)
                }, 1000
            )
        }
    }

    fun scrollToTop() {
        binding!!.loanScrollView.scrollTo(0, 0)
    }

    private fun saveLoanFolder(loanFolder: Loan?, isArchived: Boolean) {
        // Mutates the passed loan before the request is sent. When called from the archived
        // dialog, it is the same object as the loanFolder field.
        loanFolder!!.archived = isArchived
        showLoading()
        // On success the invite tab is wired, because onViewCreated skipped it for archived
        // folders, and the content is rebuilt. On error the progress is hidden and the error
        // logged.
        BaseApiV2Manager.editLoanFolder(loanFolder).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ savedLoan: Loan? ->
                hideProgress()
                XLog.tag(
                    TAG
                ).d(
                    String.format(
                        "Updated loan: %s", savedLoan!!
                            .loanId
                    )
                )
                binding!!.inviteTabLayout.setOnClickListener {

                    // useful to manage the back page activity. When reach the loanFolder from the updateLoanFolder,
                    // set to true in order to update the loan folder.
                    needToUpdateLoanFolder = true

                    LoanFolderUpdateInvitationActivity.start(activity!!, this.loanFolder)
                }
                AppFlags.firstFlag = true
                refreshContent()
            }, { error: Throwable? ->
                hideProgress()
                XLog.tag(TAG).e("Update loan error", error)
            })
    }

    /**
     * Runs only for borrowers. It marks an unviewed folder through sendLoanUpdate, then handles
     * incomplete tasks: straight to completion when onboarding, otherwise a dialog unless a reload
     * is pending. Finally it shows a warning counting the tasks due within a day.
     */
    private fun initFromArguments() {
        loanFolder = arguments!!.getParcelable("loan_folder")
        val onboarding =
            arguments!!.getBoolean("ARG_ONBOARDING")
        val user = AuthorizedUserManager.getAuthorizedUser()
        if (user != null && user.role === User.UserRole.BORROWER) {
            if (loanFolder != null) {
                if (loanFolder!!.isUnviewed) {
                    sendLoanUpdate()
                }
            }
            // Requires loanFolder and the user's id to be non-null.
            val tasks = TaskUIHelper.getTasksForUser(user.userId!!, loanFolder!!)
            val dueTasks = TaskUIHelper.countIncompleteTasks(tasks)
            // Example: 3 incomplete tasks with ARG_ONBOARDING true go straight to
            // MeetYourTeamActivity. With it false and no pending reload, the user is asked first,
            // and Later does nothing.
            if (dueTasks > 0) {
                if (onboarding) {
                    presentCompletion(tasks, true)
                } else if (!needToUpdateLoanFolder) {
                    (activity as BaseActivity).showListenerDialog(
                        getString(R.string.would_you_like_to_complete),
                        getString(R.string.we_need_you_to_finish_this),
                        false, R.string.complete,
                        DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                            presentCompletion(
                                tasks,
                                false
                            )
                        },
                        R.string.later,
                        NoOpDialogListener
                    )
                }
            }
            // Counts only tasks due within a day, a narrower set than dueTasks above. For example,
            // 2 yields the plural string for 2 in MainActivity's warning text.
            val count = countDueTasks(loanFolder)
            if (count > 0) (activity as MainActivity).setWarningText(
                resources.getQuantityString(
                    R.plurals.you_have_tasks,
                    count,
                    count
                )
            )
        }
    }

    fun openSmartForm(task: SmartFormTask) {
        // The survey opens in borrower view only when the current user is the task's responsible
        // user.
        val isBorrowerView =
            task.responsibleUser!!.userId == AuthorizedUserManager.getAuthorizedUser()!!.userId
        showLoading()
        val disposable = BaseApiV2Manager.getSurveyForTask(task)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ survey: Survey? ->
                hideProgress()
                // Replaces the survey label with the loan id before launch.
                survey?.label = loanFolder!!.loanId
                SurveyActivity.launch(
                    activity!!,
                    survey,
                    task,
                    isBorrowerView,
                    loanFolder
                )
            }, { error: Throwable ->
                hideProgress()
                XLog.tag(TAG)
                    .e("error getting survey" + error.message, error)
            })
        // Added to compositeDisposable, which must be non-null.
        compositeDisposable!!.add(disposable)
    }

    /**
     * NONE tasks are ignored. Every other type raises the reload flag first, so the next resume
     * reloads the folder even when no screen ends up opening.
     */
    private fun openTask(task: Task) {
        if (task.taskType !== Task.TaskType.NONE) {
            setMainLoading(true)
            if (task.taskType === Task.TaskType.DOCUMENT) {
                // Collects every task of every milestone so the opened screen gets the whole list
                // along with the chosen task.
                val allTasks: MutableList<Task> = ArrayList()
                for (milestone in loanFolder!!.milestones!!) {
                    allTasks.addAll(milestone.getTasks()!!)
                }
                TasksAccountsActivity.open(
                    context!!,
                    task,
                    allTasks,
                    task.responsibleUser!!
                        .userId,
                    loanFolder,
                    false
                )
                XLog.tag(TAG)
                    .d("onItemClick on Document")
            } else {
                // Any task that is neither NONE nor DOCUMENT must be a SmartFormTask, or this cast
                // throws.
                val smartForm = task as SmartFormTask
                // Borrower mode opens the form only for the user's own task, and lender mode only
                // once its survey is finished. Example: a lender with an unfinished survey gets
                // nothing opened.
                var isBorrowerOrQuoteSubmitted = false
                if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_BORROWER) {
                    val isBorrowerView =
                        smartForm.responsibleUser!!.userId == AuthorizedUserManager.getAuthorizedUser()!!.userId
                    if (isBorrowerView) {
                        isBorrowerOrQuoteSubmitted = true
                    }
                } else if (AppConfig.getUserMode() === AppConfig.UserMode.MODE_LENDER) {
                    val survey = smartForm.survey
                    if (survey!!.isFinished) {
                        isBorrowerOrQuoteSubmitted = true
                    }
                }

                if (isBorrowerOrQuoteSubmitted) {
                    openSmartForm(smartForm)
                    XLog.tag(TAG)
                        .d("onItemClick on SmartForm")
                    return
                }
                return
            }
        }
    }

    private fun clearTabCache() {
        tabFragments.clear()
    }

    @SuppressLint("CheckResult")
    private fun sendLoanUpdate() {
        // Sets the viewed-by-user flag to false on the local loan, then sends the loan with
        // setLoanFolderVisibility. The result is only logged, and errors go to
        // LoanUpdateErrorHandler.
        loanFolder!!.setViewedByUser(false)
        BaseApiV2Manager.setLoanFolderVisibility(loanFolder!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { savedLoan: Loan? ->
                    XLog.tag(TAG).d(
                        String.format(
                            "Updated loan: %s", loanFolder!!
                                .loanId
                        )
                    )
                }, LoanUpdateErrorHandler
            )
    }

    /**
     * Returns the cached tab fragment, or builds one from the current loanFolder and caches it
     * under its tag, then replaces whatever is in R.id.tabcontent. An unknown selectedTab yields
     * null and leaves the container unchanged. commit schedules the transaction rather than
     * running it at once.
     */
    private fun showSelectedTab() {
        var tab: Fragment? = null

        tab = when (selectedTab) {
            CHECKLIST_TAB -> tabFragments[CHECKLIST_FRAGMENT_TAG]
                ?: LoanFolderChecklistFragment.newInstance(loanFolder, user).apply {
                    tabFragments[CHECKLIST_FRAGMENT_TAG] = this
                }

            LENDER_FILES_TAB -> tabFragments[LENDER_FILES_FRAGMENT_TAG]
                ?: LenderFilesFragment.newInstance(loanFolder).apply {
                    tabFragments[LENDER_FILES_FRAGMENT_TAG] = this
                }

            DETAILS_TAB -> tabFragments[DETAILS_FRAGMENT_TAG]
                ?: LoanFolderDetailsFragment.newInstance(loanFolder).apply {
                    tabFragments[DETAILS_FRAGMENT_TAG] = this
                }

            else -> null
        }

        tab?.let {
            childFragmentManager.beginTransaction().apply {
                replace(R.id.tabcontent, it)
            }.commit()
        }

    }


    /**
     * Resets the scroll, shows the tab, then marks only the chosen tab's image and text as
     * selected. An index outside 0 to 2 shows no new tab and leaves the selection states as they
     * were.
     */
    fun selectTab(tabIndex: Int) {
        binding!!.loanScrollView.scrollTo(0, 0)
        selectedTab = tabIndex
        showSelectedTab()
        with(binding!!) {
            when (selectedTab) {
                CHECKLIST_TAB -> {
                    checklistButtonImage.isSelected = true
                    checklistButtonTextView.isSelected = true
                    lenderFilesButtonImage.isSelected = false
                    lenderFilesButtonTextView.isSelected = false
                    detailsButtonImage.isSelected = false
                    detailsButtonTextView.isSelected = false
                }

                LENDER_FILES_TAB -> {
                    checklistButtonImage.isSelected = false
                    checklistButtonTextView.isSelected = false
                    lenderFilesButtonImage.isSelected = true
                    lenderFilesButtonTextView.isSelected = true
                    detailsButtonImage.isSelected = false
                    detailsButtonTextView.isSelected = false
                }

                DETAILS_TAB -> {
                    checklistButtonImage.isSelected = false
                    checklistButtonTextView.isSelected = false
                    lenderFilesButtonImage.isSelected = false
                    lenderFilesButtonTextView.isSelected = false
                    detailsButtonImage.isSelected = true
                    detailsButtonTextView.isSelected = true
                }
            }
        }

    }

    /**
     * Clearing the cache is what makes the tabs pick up a new loanFolder, because cached fragments
     * keep the loan they were built with.
     */
    private fun refreshContent() {
        setLoanFolderInActivity(loanFolder)
        clearTabCache()
        showSelectedTab()
    }


    /**
     * Requires a MainActivity host.
     */
    fun setLoanFolderInActivity(loanFolder: Loan?) {
        (activity as MainActivity).setLoanFolder(loanFolder)
    }

    fun setLoanFolder(mLoanFolder: Loan?) {
        loanFolder = mLoanFolder
    }

    fun setUser(mUser: User?) {
        user = mUser
    }

    /**
     * Counts the current user's tasks that have status DUE_IN, a due date, and daysUntilDue at
     * least 0 and below 1. For example, a value of 0 counts, but 1 or -1 does not. Returns 0 for a
     * null folder or user id. Milestones, their task lists and each responsible user must be
     * non-null.
     */
    private fun countDueTasks(loanFolder: Loan?): Int {
        val userId = AuthorizedUserManager.getAuthorizedUser()!!.userId ?: return 0
        if (loanFolder == null) {
            return 0
        }
        var tasks = 0
        for (milestone in loanFolder.milestones!!) {
            for (task in milestone.getTasks()!!) {
                if (userId == task.responsibleUser!!.userId && (task.status === Task.TaskStatus.DUE_IN
                            && task.dueDate != null && Task.daysUntilDue(task) < 1) && Task.daysUntilDue(
                        task
                    ) >= 0
                ) {
                    tasks++
                }
            }
        }
        return tasks
    }

    /**
     * Finds the first task of the current user that is due within a day.
     *
     * @return the first due task
     */
    private fun findDueTask(loanFolder: Loan?): Task? {
        // Uses the same filter as countDueTasks and returns the first match in milestone order,
        // then task order. Here the folder must be non-null.
        val userId = AuthorizedUserManager.getAuthorizedUser()!!.userId ?: return null
        for (milestone in loanFolder!!.milestones!!) {
            for (task in milestone.getTasks()!!) {
                if (userId == task.responsibleUser!!.userId && (task.status === Task.TaskStatus.DUE_IN
                            && task.dueDate != null && Task.daysUntilDue(task) < 1) && Task.daysUntilDue(
                        task
                    ) >= 0
                ) {
                    return task
                }
            }
        }
        return null
    }

    /**
     * Fetches the folder with tasks and files and keeps only the first emission. On the main
     * thread it stores the folder and rebuilds the tabs. Progress is hidden on success, error and
     * completion.
     */
    @SuppressLint("CheckResult")
    fun updateLoanFolder() {
        showLoading()
        compositeDisposable!!.add(
            BaseApiV2Manager
                .getLoanFolderWithTasksAndFiles(loanFolder!!.loanId)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ loan: Loan ->
                    this.loanFolder = loan
                    refreshContent()
                    hideProgress()
                }, { throwable: Throwable? ->
                    hideProgress()
                    XLog.tag(TAG)
                        .e("onError", throwable)
                }, {
                    hideProgress()
                })
        )
    }

    /**
     * Because needToUpdateLoanFolder lives here, it is shared by every instance of the fragment
     * rather than held per screen.
     */
    companion object {
        /**
         * LoanUpdateErrorHandler also uses this for its log tag.
         */
        internal val TAG: String = LoanFolderFragment::class.java.simpleName
        /**
         * Bundle keys for onSaveInstanceState and the two restore paths.
         */
        const val SELECTED_TAB_KEY = "SELECTED_TAB_KEY"
        const val LOAN_FOLDER_KEY = "LOAN_FOLDER_KEY"
        const val NEED_TO_UPDATE_LOAN_FOLDER_KEY = "NEED_TO_UPDATE_LOAN_FOLDER_KEY"
        /**
         * Keys of tabFragments only; they are not passed to the fragment manager.
         */
        const val CHECKLIST_FRAGMENT_TAG = "CHECKLIST_TAB"
        const val LENDER_FILES_FRAGMENT_TAG = "LENDER_FILES_TAB"
        const val DETAILS_FRAGMENT_TAG = "DETAILS_TAB"

        /**
         * Values of selectedTab, matched in showSelectedTab and selectTab.
         */
        const val CHECKLIST_TAB = 0
        const val LENDER_FILES_TAB = 1
        const val DETAILS_TAB = 2

        /**
         * True when the loan folder must be reloaded on the next resume.
         */
        private var needToUpdateLoanFolder = false
    }
}
