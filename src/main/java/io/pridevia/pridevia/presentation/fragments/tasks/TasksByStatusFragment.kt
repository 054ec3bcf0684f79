/*
 * Shows a loan folder's milestones and tasks for one selected user, split into open, review and
 * closed tabs, along with the loan's lenders. onCreate reads the arguments from newInstance, and
 * onCreateView builds the presenter before initViews, because tab setup already calls it. The
 * presenter calls back through the LoanFolderView methods, above all showProcessItems, which swaps
 * the milestone adapter for the current statusFilter. Completing a document task with pending
 * files goes through TaskResultFragment, onActivityResult and openFileApproval, which streams
 * account files to ApproveFileActivity. Approval changes end by restarting MainActivity for the
 * loan.
 */
package io.pridevia.pridevia.presentation.fragments.tasks

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.binding.TasksByStatusBinding
import com.elvishew.xlog.XLog
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.file.FileInboxActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskSummaryActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.fragments.LoanFolderFragment
import io.pridevia.pridevia.presentation.fragments.TaskResultFragment
import io.pridevia.pridevia.presenters.LoanTasksPresenter
import io.pridevia.pridevia.views.LoanFolderView
import io.pridevia.pridevia.views.LoanProcessView
import io.pridevia.pridevia.ui.item.SpacingDecoration
import io.pridevia.pridevia.lenders.LenderAdapter
import io.pridevia.pridevia.loan.adapter.MilestoneStepsAdapter

/**
 * Implements View.OnClickListener for the three tab buttons and the milestone dialog buttons, so
 * one onClick handles all of them.
 */
class TasksByStatusFragment : BaseFragment(), View.OnClickListener, LoanFolderView {

    /**
     * Set in onCreateView and read with !! everywhere else, so no view method may run before the
     * view is created.
     */
    private var binding: TasksByStatusBinding? = null

    /**
     * Holds the LoanTasksPresenter built in onCreateView; every call on it goes through !!.
     */
    private var presenter: LoanProcessView? = null
    /**
     * Loan shown here, taken from the loan_folder argument or replaced by showLoanFolder; task
     * counts and task lookups read it rather than the list passed to showProcessItems.
     */
    private var loanFolder: Loan? = null
    /**
     * Latest dialog from showMilestoneDialog; the Continue and Close buttons dismiss whichever
     * dialog was shown last.
     */
    private var milestoneDialog: AlertDialog? = null
    private var lendersAdapter: LenderAdapter? = null
    private var milestonesAdapter: MilestoneStepsAdapter? = null

    /**
     * Checked by onTaskCompleted; when true, completion toggles are ignored.
     */
    private var readOnly: Boolean = false

    /**
     * User whose tasks are counted in the tab indicators; it is compared with each task's
     * responsibleUser by equality.
     */
    private var selectedUser: User? = null

    // 0 = open, 1 = review, 2 = closed
    private var statusFilter = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // newInstance writes both keys even when the values are null, so these checks pass and a
        // null argument leaves the field null.
        if (arguments!!.containsKey("loan_folder")) {
            loanFolder = arguments!!.getParcelable("loan_folder")
        }
        if (arguments!!.containsKey("selected_user")) {
            selectedUser = arguments!!.getParcelable("selected_user")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TasksByStatusBinding.inflate(LayoutInflater.from(context))

        // The presenter must exist before initViews, because updateTabs calls
        // presenter!!.showErrorCode during setup.
        setPresenter(LoanTasksPresenter(this, loanFolder, context))
        presenter!!.onShown()

        initViews()

        return binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the loan id and the selected user, so loanFolder must be set
        // by then.
        presenter!!.showStatusMessage(loanFolder!!.loanId, selectedUser)
    }

    private fun initViews() {
        // Draws the loan's own milestones before any presenter callback supplies a list;
        // renderMilestones throws if these milestones are null.
        renderMilestones(loanFolder!!.milestones)
        setupLenders()

        binding!!.openTasks.setOnClickListener(this)
        binding!!.reviewTasks.setOnClickListener(this)
        binding!!.closedTasks.setOnClickListener(this)
        // Applies the tab tints for the initial filter 0 and passes that index to the presenter.
        updateTabs()
    }

    private fun setupLenders() {
        val lenders = loanFolder!!.loanOfficers!!
        // Exactly one lender gets a fixed-size one-column grid; zero lenders, or two or more, get
        // a horizontal scrolling row.
        if (lenders.size == 1) {
            val gridManager = GridLayoutManager(context, 1)
            binding!!.rvLoanOfficers.setHasFixedSize(true)
            binding!!.rvLoanOfficers.setNestedScrollingEnabled(false)
            gridManager.setAutoMeasureEnabled(false)

            binding!!.rvLoanOfficers.layoutManager = gridManager
        } else {
            val loanManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            binding!!.rvLoanOfficers.layoutManager = loanManager
        }
        // Items are sized MATCH_PARENT; the listener sends refer clicks to handleLenderClick,
        // which acts by role, and message clicks to the loan chat.
        lendersAdapter = LenderAdapter(loanFolder!!.loanOfficers!!, ViewGroup.LayoutParams.MATCH_PARENT)
        lendersAdapter!!.setOnClickItemListener(object : LenderAdapter.OnLenderClickListener {
            override fun onReferClick(lender: LenderSummary, position: Int) {
                handleLenderClick(position, lender)
            }

            override fun onMessageClick() {
                openChat()
            }
        })

        binding!!.rvLoanOfficers.adapter = lendersAdapter
    }

    private fun openChat() {
        // The loan chat is found by using the loan id as the chat name; if the cache has no match,
        // the click does nothing.
        val chat = ChatCache.findChatByName(loanFolder!!.loanId)
        if (chat != null) {
            ChatActivity.start(activity!!, chat, true)
        }
    }

    private fun setMainLoading(loading: Boolean) {
        // Only a LoanFolderFragment parent shows the loading state; any other parent, or none,
        // makes this a no-op.
        val taskFragment = parentFragment as? LoanFolderFragment
        taskFragment?.setMainLoading(loading)
    }

    private fun updateTabs() {
        // The selected tab is tinted white and the other two medium_gray, then the presenter gets
        // the same index; a value outside 0 to 2 changes nothing.
        when (statusFilter) {
            0 -> {
                DrawableCompat.setTint(binding!!.openTasks.background, ContextCompat.getColor(context!!, R.color.white))
                DrawableCompat.setTint(binding!!.reviewTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.closedTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                presenter!!.showErrorCode(0)
            }
            1 -> {
                DrawableCompat.setTint(binding!!.openTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.reviewTasks.background, ContextCompat.getColor(context!!, R.color.white))
                DrawableCompat.setTint(binding!!.closedTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                presenter!!.showErrorCode(1)
            }
            2 -> {
                DrawableCompat.setTint(binding!!.openTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.reviewTasks.background, ContextCompat.getColor(context!!, R.color.medium_gray))
                DrawableCompat.setTint(binding!!.closedTasks.background, ContextCompat.getColor(context!!, R.color.white))
                presenter!!.showErrorCode(2)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 is the one set on TaskResultFragment as its target in onTaskCompleted;
        // both results read the task back from the task extra.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // OK continues to file approval for the task's pending files.
                val item = data!!.getParcelableExtra<Parcelable>("task") as Task
                item?.run { openFileApproval(this) }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancel skips the file review and marks the task manually approved at once.
                val item = data!!.getParcelableExtra<Parcelable>("task") as Task
                item?.run { setTaskApproved(this, true) }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Every click, including the dialog buttons, falls through to updateTabs, which
            // re-tints and notifies the presenter even when the filter did not change.
            R.id.btnContinue, R.id.btnClose -> milestoneDialog!!.dismiss()
            R.id.openTasks -> statusFilter = 0
            R.id.reviewTasks -> statusFilter = 1
            R.id.closedTasks -> statusFilter = 2
        }
        updateTabs()
    }

    override fun showTitle(url: String) {
        var fullUrl = url
        if (url.isNotEmpty()) {
            if (!fullUrl.startsWith("https://") && !fullUrl.startsWith("http://")) {
                fullUrl = "http://$fullUrl"
            }
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The first attempt targets one browser package. If that package is missing,
            // ActivityNotFoundException leads to a plain chooser, and if no activity can view the
            // url, nothing opens.
            i.setPackage("com.android.chrome")
            try {
                startActivity(i)
            } catch (e: ActivityNotFoundException) {
                Log.d("Error", "unable to open chrome")
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(fullUrl))
                if (intent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(Intent.createChooser(intent, "Browse with"))
                }
            }

        }
    }

    override fun showProcessItems(milestones: List<TaskSection>) {
        // An empty list shows the empty-state title for the current tab and sets that tab's
        // counter to 0.
        if (milestones.size == 0) {
            when (statusFilter) {
                0 -> {
                    binding!!.tvNoTaskTitle.text = getString(R.string.borrower_dashboard_no_task_open)
                    binding!!.DocsIndicatorOpentext.text = "0"
                }
                1 -> {
                    binding!!.tvNoTaskTitle.text = getString(R.string.borrower_dashboard_no_task_review)
                    binding!!.DocsIndicatorreviewText.text = "0"
                }
                2 -> {
                    binding!!.tvNoTaskTitle.text = getString(R.string.borrower_dashboard_no_task_closed)
                    binding!!.DocsIndicatorCloseText.text = "0"
                }
            }

            binding!!.noTasks.visibility = View.VISIBLE
            binding!!.rvMilestones.visibility = View.GONE

            // Rendering still runs so the adapter holds the empty list; it also recounts all three
            // indicators from loanFolder.
            renderMilestones(milestones)
        } else {
            binding!!.noTasks.visibility = View.GONE
            binding!!.rvMilestones.visibility = View.VISIBLE
            // New data starts at the top of the list.
            binding!!.rvMilestones.scrollToPosition(0)
            renderMilestones(milestones)
        }
        // Loading is hidden on both branches.
        showLoading(false)
    }

    private fun renderMilestones(milestones: List<TaskSection>?) {
        // The layout manager, adapter and listener are rebuilt on every call, so the previous
        // adapter is dropped.
        binding!!.rvMilestones.layoutManager = LinearLayoutManager(context)
        binding!!.rvMilestones.setNestedScrollingEnabled(false)


        // The counts come from loanFolder.milestones, not from the milestones argument, so they
        // cover the whole loan for selectedUser whichever tab is shown.
        val openTasks = mutableListOf<Task>()
        val reviewTasks = mutableListOf<Task>()
        val closedTasks = mutableListOf<Task>()
        for (taskSection in loanFolder!!.milestones!!) {
            for (task in taskSection.getTasks()!!) {
                // Only tasks whose responsibleUser equals selectedUser are counted, and a status
                // outside the listed ones falls in no tab. For example, START, ISSUE and COMPLETE
                // tasks for that user give open 2, review 0 and closed 1.
                if (task.responsibleUser!! == selectedUser) {
                    if (task.status == Task.TaskStatus.START
                            || task.status == Task.TaskStatus.ISSUE
                            || task.status == Task.TaskStatus.IN_PROGRESS
                            || task.status == Task.TaskStatus.DUE_IN) {
                        openTasks.add(task)
                    } else if (task.status == Task.TaskStatus.LENDER_REVIEWING) {
                        reviewTasks.add(task)
                    } else if (task.status == Task.TaskStatus.COMPLETE) {
                        closedTasks.add(task)
                    }
                }
            }
        }

        binding!!.DocsIndicatorCloseText.text = closedTasks.size.toString()
        binding!!.DocsIndicatorOpentext.text = openTasks.size.toString()
        binding!!.DocsIndicatorreviewText.text = reviewTasks.size.toString()

        // Spacing is added only once; without this check, each re-render would stack another
        // decoration.
        if (binding!!.rvMilestones.itemDecorationCount == 0) {
            binding!!.rvMilestones.addItemDecoration(SpacingDecoration(resources.getDimensionPixelSize(R.dimen.element_medium_margin)))
        }
        // The adapter shows the given milestones with the current statusFilter; a null list throws
        // here.
        milestonesAdapter = MilestoneStepsAdapter(milestones!!, statusFilter)
        milestonesAdapter!!.setClickListener(object : MilestoneStepsAdapter.MilestoneActionListener {
            override fun onTaskSelected(task: Task, position: Int) {
                val user = AuthorizedUserManager.getAuthorizedUser()
                // In real-estate-agent mode, task clicks do nothing.
                if (AppConfig.getUserMode() != AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) {
                    // Document tasks open the accounts screen with the selected task plus every
                    // task of the loan, flattened from all milestones.
                    if (task.taskType === Task.TaskType.DOCUMENT) {
                        val loanTasks = mutableListOf<Task>()
                        for (taskSection in loanFolder!!.milestones!!) {
                            loanTasks.addAll(taskSection.getTasks()!!)
                        }
                        TasksAccountsActivity.open(context!!, task, loanTasks, user!!.userId, loanFolder, false)
                        XLog.tag(TAG).d("onItemClick on Document")
                    } else {
                        // Other tasks are treated as smart forms. They are shown only to a
                        // borrower whose user id matches responsibleUserName, or to a lender once
                        // the survey is finished; every other case returns without showing
                        // anything.
                        val smartFormTask = task as SmartFormTask
                        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER && smartFormTask.responsibleUserName == AuthorizedUserManager.getAuthorizedUser()!!.userId) {

                        } else if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER && smartFormTask.survey!!.isFinished) {

                        } else {
                            return
                        }
                        presenter!!.showItem(smartFormTask)
                        XLog.tag(TAG).d("onItemClick on SmartForm")
                    }
                }
            }

            override fun onTaskEdited(task: Task, position: Int) {
                // Draft tasks reopen the summary screen with the responsible user as the only
                // selected user, and turn the parent's loading state on. Other states open
                // EditTaskActivity with request code 2042, which onActivityResult here does not
                // handle.
                if (task.taskState === Task.TaskState.DRAFT) {
                    val users = ArrayList<User>()
                    users.add(task.responsibleUser!!)

                    setMainLoading(true)
                    NewTaskSummaryActivity.start(context!!, loanFolder, task, users, true)
                } else {
                    EditTaskActivity.open(this@TasksByStatusFragment, task, true, 2042)
                }
            }

            override fun onTaskCompleted(task: Task, position: Int) {
                if (readOnly) {
                    return
                }
                // isCompleted is the requested new state, the inverse of the current manual
                // approval.
                val isCompleted = !task.isManuallyApproved
                if (isCompleted) {
                    // Approving a document task that has initial or rejected files first shows
                    // TaskResultFragment, whose result returns through onActivityResult with
                    // request code 1. Otherwise the approval changes at once.
                    if (hasFiles(task)) {
                        val manager = activity!!.supportFragmentManager
                        val transaction = manager.beginTransaction()

                        TaskResultFragment.newInstance("", "", loanFolder!!, task)
                                .also { it.setTargetFragment(this@TasksByStatusFragment, 1) }
                                .show(fragmentManager!!, "")
                    } else {
                        setTaskApproved(task, isCompleted)
                    }
                } else {
                    setTaskApproved(task, isCompleted)
                }
            }

            // True only for a DocumentTask with at least one file in the initial or rejected
            // state. For example, 0 initial and 2 rejected gives true, and any other task type
            // gives false.
            private fun hasFiles(task: Task?): Boolean {
                if (task is DocumentTask && task.getDocument()!!.getInitialStateFiles() > 0) {
                    return true
                }
                return task is DocumentTask && task.getDocument()!!.getRejectedStateFiles() > 0
            }

            override fun onError(s: String?) {
                // Errors from the adapter go to the presenter together with the loan id.
                presenter!!.showMessage(s, loanFolder!!.loanId)
            }

            override fun onMilestoneInfoClicked(milestone: TaskSection, position: Int) {
                showMilestoneDialog(milestone)
            }
        })
        binding!!.rvMilestones.adapter = milestonesAdapter
        // While layout is suppressed, rvMilestones ignores layout requests and scroll calls until
        // suppressLayout(false) is called.
        binding!!.rvMilestones.suppressLayout(true)
    }

    private fun showMilestoneDialog(milestone: TaskSection) {
        val builder = AlertDialog.Builder(context!!)
        // The inflated view has no parent; its Continue and Close buttons use this fragment's
        // onClick, which dismisses milestoneDialog.
        val view = layoutInflater.inflate(R.layout.dialog_milestone_description, null)
        val tvName = view.findViewById<TextView>(R.id.tvMilestoneName)
        val tvDescr = view.findViewById<TextView>(R.id.tvMilestoneDescr)
        val btnContinue = view.findViewById<Button>(R.id.btnContinue)
        val btnClose = view.findViewById<ImageView>(R.id.btnClose)
        btnContinue.setOnClickListener(this)
        btnClose.setOnClickListener(this)

        tvName.text = milestone.getName()
        tvDescr.text = milestone.getDescription()

        builder.setView(view)
        // Stored so that onClick can dismiss it; a newer dialog replaces the reference.
        milestoneDialog = builder.create()
        milestoneDialog!!.show()
    }

    override fun showLoading(show: Boolean) {
        // Routes the presenter's flag to the inherited showLoading and hideLoading.
        if (show) showLoading() else hideLoading()
    }

    private fun handleLenderClick(position: Int, lender: LenderSummary) {
        // Lenders and lender admins get a share sheet with their self-registration link, and real
        // estate agents open contact details; any other role does nothing.
        if (lender.role === User.UserRole.LENDER || lender.role === User.UserRole.LENDER_ADMIN) {
            val link = if (lender.selfRegistrationLink!!.startsWith("http")) {
                lender.selfRegistrationLink
            } else {
                String.format("%s%s", "https://", lender.selfRegistrationLink)
            }
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    getString(R.string.send_link_text, lender.getFullName(),
                            lender.companyName,
                            link))
            sendIntent.type = "text/plain"
            // If no app can take the share intent, the error is only logged.
            try {
                startActivity(Intent.createChooser(sendIntent, resources.getText(R.string.send)))
            } catch (ex: ActivityNotFoundException) {
                XLog.tag(TAG).e("Error sending data")
            }

        } else if (lender.role === User.UserRole.REAL_ESTATE_AGENT) {
            ContactDetailsActivity.start(activity!!, lender)
        }

    }

    override fun showLoanDetails(survey: Survey, task: Task, readOnly: Boolean) {
        SurveyActivity.launch(context!!, survey, task, readOnly, loanFolder)
    }

    override fun showError(message: String?) {
        // The dialog cannot be dismissed by back or by an outside touch; OK closes it and sends a
        // back press to the activity.
        val builder = AlertDialog.Builder(context!!).apply {
            this.setTitle(R.string.error)
            this.setMessage(message)
            this.setCancelable(false)
            this.setPositiveButton(getString(R.string.ok)) { dialog, _ ->
                dialog.cancel()
                activity!!.onBackPressed()
            }
        }

        builder.create().show()
    }

    override fun showLoanFolder(loanFolder: Loan) {
        // Only stores the loan; nothing is redrawn until the next render.
        this.loanFolder = loanFolder
    }

    /**
     * Collects the files of every account on the task, keeps those pending or disapproved, and
     * opens ApproveFileActivity with request code REQUEST_APPROVE. Errors are only logged, with loading
     * hidden either way.
     */
    private fun openFileApproval(task: Task) {
        showLoading()

        // The task's accounts are prepared, then flattened into single accounts, then into their
        // files.
        val accountsFlow = LoanRepository.getAccounts(task.taskId)
                .map(Function<List<Workspace>, List<Workspace>> { this.prepareAccounts(it, task) })
                .flatMap(AccountListToFlowable)

        val accountsFiles = accountsFlow
                .flatMap(AccountFilesMapper)

        // Only INITIAL or DISAPPROVED files remain, collected into one list; if none match, the
        // list is empty and the approval screen still opens.
        val filteredFiles = accountsFiles
                .filter(PendingFileFilter)
                .toList()

        // Results are handled on the main thread, since both branches touch the UI.
        val disposable = filteredFiles.observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { files ->
                    hideLoading()
                    // Needs loanFolder and its owner to be non-null.
                    val intent = ApproveFileActivity.createFilesIntent(context, files, loanFolder!!.loanId, loanFolder!!.owner!!.userId)
                    XLog.tag(TAG).d("Start Approve file activity")
                    startActivityForResult(intent, FileInboxActivity.REQUEST_APPROVE)
                }, Consumer { e ->
                    hideLoading()
                    XLog.tag(TAG).e("error approving file" + e.message, e)
                })

        // The subscription is kept in the inherited compositeDisposable.
        compositeDisposable!!.add(disposable)
    }

    /**
     * Changes the given accounts in place and returns the same list; a null list throws. Each
     * account's linkedFiles becomes its file count, or 0 when files is null. Every file gets the
     * account id, the task as its attachment, and loanFolder's milestone date for the task as
     * localPath.
     */
    @Throws(Exception::class)
    private fun prepareAccounts(accounts: List<Workspace>?, task: Task): List<Workspace> {
        for (account in accounts!!) {
            account.linkedFiles = if (account.files != null) account.files!!.size else 0
            if (account.files != null) {
                for (folderItem in account.files!!) {
                    folderItem!!.accountId = account.id
                    folderItem.attachment = task
                    folderItem.localPath = loanFolder!!.getMilestoneDateForTask(task)
                }
            }
            XLog.tag(TAG).d(String.format("Task account name: %s id: %s", account.name, account.id))
        }
        return accounts
    }

    private fun setTaskApproved(task: Task, approved: Boolean) {
        // true maps to MANUALLY_APPROVED and false to UNAPPROVED.
        val approvalState = if (approved)
            Task.ApprovalState.MANUALLY_APPROVED
        else
            Task.ApprovalState.UNAPPROVED

        // On success, MainActivity restarts with this loan folder; any error is swallowed by
        // IgnoreErrorConsumer and nothing in the UI changes.
        BaseApiV2Manager.editTaskApproval(task.loanFolderId, task.taskId, task.title, approvalState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { MainActivity.startWithLoanFolder(context!!, loanFolder) }, IgnoreErrorConsumer)

    }

    /**
     * Called in onCreateView before any use of the presenter.
     */
    fun setPresenter(presenter: LoanProcessView) {
        this.presenter = presenter
    }

    companion object {

        /**
         * Log tag for the XLog calls.
         */
        private val TAG = TasksByStatusFragment::class.java.simpleName

        /**
         * Packs the loan and the user under the keys that onCreate reads; either one may be null.
         */
        fun newInstance(loan: Loan?, selectedUser: User?): TasksByStatusFragment {
            val fragment = TasksByStatusFragment()
            val bundle = Bundle()
            bundle.putParcelable("loan_folder", loan)
            bundle.putParcelable("selected_user", selectedUser)
            fragment.arguments = bundle
            return fragment
        }
    }
}
