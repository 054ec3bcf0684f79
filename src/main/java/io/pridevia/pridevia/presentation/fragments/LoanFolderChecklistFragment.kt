/*
 * Shows a loan folder's tasks, grouped by milestone, filtered to one person picked from a spinner.
 * It lets the user approve, open, edit and jump between tasks and milestones. The folder and an
 * optional starting user come from newInstance arguments read in onCreate; onCreateView settles
 * the starting user. onStart rebuilds the task adapter and the spinner on every start, and the
 * opened rows saved in onPause are restored onto the new adapter. Approvals go through the
 * TaskListener, which uses busy and pendingTask as shared state. External quote links arrive
 * through the presenter callbacks, and navigation to other screens is coordinated with the parent
 * LoanFolderFragment.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.swipe.util.Attributes
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.binding.LoanFolderChecklistBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.file.FileInboxActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.templates.AddTemplateActivity
import io.pridevia.pridevia.presentation.activities.tasks.EditTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.MilestonesActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskSummaryActivity
import io.pridevia.pridevia.presentation.activities.tasks.NewTaskTypeActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.fragments.externalquotes.ExternalQuotesPresenter
import io.pridevia.pridevia.presentation.fragments.externalquotes.ExternalQuotesPresenterImpl
import io.pridevia.pridevia.presentation.fragments.externalquotes.ExternalQuotesView
import io.pridevia.pridevia.presentation.utils.LinearLayoutManagerWrapper
import io.pridevia.pridevia.adapters.SingleLineSpinnerAdapter
import io.pridevia.pridevia.adapters.TaskListAdapter

/**
 * Needs arguments from newInstance; without them loanFolder and listener stay unset and
 * onCreateView fails.
 */
class LoanFolderChecklistFragment : BaseFragment(), ExternalQuotesView {
    private lateinit var binding: LoanFolderChecklistBinding
    private lateinit var loanFolder: Loan
    private var selectedUser: User? = null
    /**
     * Backing list for the borrower spinner; spinner position N always refers to users[N] because
     * the spinner labels are built from it in the same order.
     */
    private var users: ArrayList<User> = ArrayList()
    private lateinit var adapter: TaskListAdapter
    /**
     * Opened row ids captured in onPause and re-applied after the adapter is recreated in onStart;
     * cleared when the user picks a different person.
     */
    private var savedAdapterState: List<String>? = null
    /**
     * True while a direct approve/unapprove request is in flight; further taps on the approval
     * action are ignored until approveTask finishes.
     */
    private var busy = false
    /**
     * Task whose files are being approved in ApproveFileActivity. A RESULT_OK for REQUEST_APPROVE
     * then approves it. Cleared only after a successful approval.
     */
    private var pendingTask: Task? = null
    /**
     * Quote presenter created in onCreate; onShown and onHidden are tied to view creation and
     * onStop.
     */
    private var listener: ExternalQuotesPresenter? = null

    private val adapterListener = TaskListener()

    /**
     * Builds a fresh TaskListAdapter each time; Mode.Single allows only one swiped row open at
     * once.
     */
    private fun initViews() {
        val layoutManager = LinearLayoutManagerWrapper(requireContext())
        binding.tasksRecyclerView.layoutManager = layoutManager
        adapter = TaskListAdapter()
        adapter.setMode(Attributes.Mode.Single)
        val isLender = AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER
        // Only a lender can count as archived here, so a borrower on an archived folder still gets
        // the task listener below.
        val isArchived = isLender && loanFolder.archived
        if (isLender && !isArchived) {
            // The enabled action opens new-task creation and the disabled action opens template
            // selection; both first tell the parent to show loading and remember the selected
            // user.
            adapter.setEnabledAction {
                setMainLoading(true)
                notifyParentUser(selectedUser)
                NewTaskTypeActivity.open(requireContext(), loanFolder)
            }
            adapter.setDisabledAction {
                setMainLoading(true)
                notifyParentUser(selectedUser)
                AddTemplateActivity.start(requireContext(), loanFolder)
            }
        }
        // Milestones are editable only on a non-archived folder, for any user mode.
        adapter.setMilestones(loanFolder.milestones, !loanFolder.archived, hasOpenMilestones())
        if (!isArchived) {
            adapter.setListener(adapterListener)
        }
        binding.tasksRecyclerView.adapter = adapter
    }

    private fun containsUser(userId: String?): Boolean {
        return users.any {it.userId == userId}
    }

    private fun setMainLoading(loading: Boolean) {
        val fragmentParent = parentFragment
        if (fragmentParent is LoanFolderFragment) {
            fragmentParent.setMainLoading(loading)
        }
    }

    /**
     * Members come first, then loan officers; a userId already in the list is skipped, so a person
     * who is both is listed once. Borrowers are always listed, while everyone else must have a
     * visible task. Members and loanOfficers must be non-null.
     */
    private fun loadUsers() {
        users = ArrayList()
        loanFolder.members!!.forEach { member ->
            if (!containsUser(member.userId) && (member.role == User.UserRole.BORROWER
                            || hasVisibleTasksFor(member))) {
                users.add(member)
            }
        }
        loanFolder.loanOfficers!!.forEach { officer ->
            if (!containsUser(officer.userId) && hasVisibleTasksFor(officer)) {
                users.add(officer)
            }
        }
    }

    /**
     * A null milestone list counts as having no open milestones.
     */
    private fun hasOpenMilestones(): Boolean {
        val milestones = loanFolder.milestones
        return milestones?.any {
            it.getStatus() != TaskSection.TaskSectionStatus.CLOSED
        } ?: false
    }

    /**
     * Reports whether any milestone is in ISSUE status for this user; requires a non-null user
     * whenever milestones are present.
     */
    fun hasIssueFor(user: User?): Boolean {
        val milestones = loanFolder.milestones
        return milestones?.any {
            it.getStatusForUser(user!!) == Task.TaskStatus.ISSUE
        } ?: false
    }

    /**
     * A task is visible for a user when its responsibleUserName equals the user's id. Drafts count
     * only if AppConfig allows seeing drafts. A user without an id never has visible tasks.
     */
    private fun hasVisibleTasksFor(user: User): Boolean {
        val userId = user.userId ?: return false
        val milestones = loanFolder.milestones!!
        return milestones.any { section ->
            section.getTasks()!!.any { task ->
                userId == task.responsibleUserName &&
                        (AppConfig.canSeeDraftTasks() || !task.isDraft)
            }
        }
    }

    private fun notifyParentUser(user: User?) {
        val fragmentParent = parentFragment
        if (fragmentParent is LoanFolderFragment) {
            fragmentParent.setUser(user)
        }
    }

    /**
     * The exclamation marker flags another listed user with an issue. If the selected user has an
     * issue, it is hidden. Otherwise it shows if any other user has one and is hidden if none
     * does. With an empty users list its visibility is left unchanged.
     */
    private fun updateSelectedUser(user: User?) {
        selectedUser = user
        //selected user has no issue, so mark if another user has one
        if (!hasIssueFor(user)) {
            for (u in users) {
                if (u != user && hasIssueFor(u)) {
                    //show exclamation
                    binding.imageViewExclamation.visibility = View.VISIBLE
                    break
                }
                binding.imageViewExclamation.visibility = View.GONE
            }
        } else {
            binding.imageViewExclamation.visibility = View.GONE
        }
        adapter.setTaskFilter(user)
    }

    private fun selectBorrower(user: User?) {
        // A user not in the list gives index -1.
        val index = users.indexOf(user)
        binding.borrowerSpinner.setSelection(index)
        updateSelectedUser(user)
    }

    private fun setupBorrowerSpinner() {
        loadUsers()
        // Builds (full name, has-issue) pairs synchronously in users order; blockingGet runs on
        // the calling thread.
        val list =
                Flowable.fromIterable(users)
                        .map { user -> Pair(user.getFullName(), hasIssueFor(user)) }
                        .toList()
                        .blockingGet()
        // This local adapter is the spinner's; this.adapter below is the task list adapter.
        val adapter = SingleLineSpinnerAdapter(requireContext(),
                R.layout.spinner_item_single_line, list)
        adapter.setDropDownViewResource(R.layout.spinner_item_single_line)
        binding.borrowerSpinner.adapter = adapter
        binding.borrowerSpinner.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?, position: Int, id: Long
                    ) {
                        val user = users[position]
                        // Re-selecting the current person, e.g. from the programmatic
                        // setSelection, keeps the current filter and saved open rows.
                        if (selectedUser != null && selectedUser!!.userId == user.userId) {
                            return
                        }
                        updateSelectedUser(users[position])
                        //do not use saved state in this case
                        savedAdapterState = null
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {

                    }
                }
        // Applies the filter directly as well, since the selection listener skips an unchanged
        // user.
        selectBorrower(selectedUser)
        if (savedAdapterState != null) {
            this.adapter.setOpenedItems(savedAdapterState!!)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        XLog.tag(TAG).d("onActivityResult" + resultCode)
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code passed to EditTaskActivity.open in onTaskLongClicked. A returned task
            // updates its row in place; otherwise only the parent's loading state is turned on.
            2042 -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (data!!.hasExtra("EXTRA_TASK")) {
                        val changedTask: Task? = data.getParcelableExtra("EXTRA_TASK")
                        adapter.updateTaskStatus(changedTask!!, changedTask.title,
                                changedTask.taskState)
                    } else {
                        setMainLoading(true)
                    }
                }
            }
            FileInboxActivity.REQUEST_APPROVE -> {
                if (resultCode == Activity.RESULT_OK) {
                    // Approves the task remembered by fetchFilesAndApprove; a cancelled approval
                    // screen leaves pendingTask set.
                    pendingTask?.let { approveTask(it, true) }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (args != null) {
            loanFolder = args.getParcelable("loan_folder")!!
            selectedUser = args.getParcelable("selected_user")
            setListener(ExternalQuotesPresenterImpl(this, requireContext()))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = LoanFolderChecklistBinding.inflate(LayoutInflater.from(context))
        if (selectedUser == null) {
            // Local variable shadowing the field; it is copied into the field once the fallback is
            // decided.
            var selectedUser = AuthorizedUserManager.getAuthorizedUser()
            when (AppConfig.getUserMode()) {
                AppConfig.UserMode.MODE_BORROWER -> {}
                AppConfig.UserMode.MODE_LENDER, AppConfig.UserMode.MODE_THIRD_PARTY_AGENT,
                AppConfig.UserMode.MODE_REAL_ESTATE_AGENT, AppConfig.UserMode.MODE_UNDEFINED -> {
                    // For non-borrower modes, a logged-in user with no visible tasks is replaced
                    // by the first member, or by the owner when members is null or empty.
                    // Borrowers always start on themselves.
                    if (!hasVisibleTasksFor(selectedUser!!)) {
                        selectedUser = if (loanFolder.members.isNullOrEmpty()) {
                            loanFolder.owner
                        } else {
                            loanFolder.members!![0]
                        }
                    }
                }
            }
            this.selectedUser = selectedUser
        }
        listener!!.onShown()
        return binding.rootView
    }

    override fun onPause() {
        // Saved here because onStart builds a new adapter that would otherwise start with every
        // row closed.
        savedAdapterState = adapter.openedItems
        super.onPause()
    }

    override fun onStart() {
        super.onStart()
        // initViews must run first: setupBorrowerSpinner filters and restores state on the adapter
        // it creates.
        initViews()
        setupBorrowerSpinner()
    }

    override fun onStop() {
        super.onStop()
        listener!!.onHidden()
    }

    inner class TaskListener : TaskListAdapter.OnTaskActionListener {
        /**
         * The action toggles the task's manual approval: an approved task is unapproved, and an
         * unapproved one is approved.
         */
        override fun onTaskAction(task: Task?, position: Int) {
            if (busy) {
                return
            }
            val approved = !task!!.isManuallyApproved
            // Only approving can be blocked: a document task with files still in their initial
            // state first asks to approve those files. Choosing approve-all leads to
            // REQUEST_APPROVE and then approveTask; busy is not set on this path.
            if (approved && hasUnapprovedFiles(task)) {
                (requireActivity() as BaseActivity).showListenerDialog(
                        requireContext().getString(R.string.task_has_not_approved_files),
                        requireContext().getString(R.string.please_take_actions_on_these_files),
                        true, R.string.approve_all, DialogInterface.OnClickListener { dialog, which ->
                    XLog.tag(TAG).d("requestFilesAndShowApprove")
                    fetchFilesAndApprove(task)
                }, R.string.cancel, DialogInterface.OnClickListener { dialog, which -> })
            } else {
                // The row is updated optimistically before the request; approveTask reverts it on
                // error.
                adapter.setTaskApproved(task, approved)
                busy = true
                approveTask(task, approved)
            }
        }

        override fun onTaskLongClicked(task: Task?, position: Int) {
            // Drafts reopen the summary screen for their responsible user; other tasks open the
            // editor, whose result returns through request code 2042.
            if (task!!.taskState === Task.TaskState.DRAFT) {
                val userList = arrayListOf(task!!.responsibleUser!!)
                setMainLoading(true)
                NewTaskSummaryActivity.start(requireContext(), loanFolder, task,
                        userList, true)
            } else {
                EditTaskActivity.open(this@LoanFolderChecklistFragment, task, true,
                        2042)
            }
        }

        override fun onTaskClicked(task: Task?, pos: Int) {
            // NONE tasks do nothing. The parent is told to load and to keep the selected user
            // before the type is checked.
            if (task!!.taskType != Task.TaskType.NONE) {
                setMainLoading(true)
                notifyParentUser(selectedUser)
                when (task.taskType) {
                    Task.TaskType.DOCUMENT -> {
                        // The accounts screen receives every task from every milestone, flattened
                        // in milestone order.
                        val tasks = ArrayList<Task>()
                        loanFolder.milestones!!.forEach { section ->
                            tasks.addAll(section.getTasks()!!)
                        }
                        TasksAccountsActivity.open(requireContext(), task, tasks, selectedUser!!.userId, loanFolder,
                                false)
                        XLog.tag(TAG).d("onItemClick on Document")
                    }
                    else -> {
                        // Every type other than NONE and DOCUMENT is handled as a SmartFormTask.
                        val smartFormTask = task as SmartFormTask
                        // A borrower may open only forms they are responsible for, and a lender
                        // only forms whose survey is finished. Otherwise nothing opens, though the
                        // parent loading started above stays on.
                        val authorizedUserOwnBorrowerForm =
                                AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER &&
                                        smartFormTask.responsibleUserName ==
                                        AuthorizedUserManager.getAuthorizedUser()!!.userId
                        val loggedLenderVisibleBorrowerForm =
                                AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER &&
                                        smartFormTask.survey!!.isFinished
                        if (authorizedUserOwnBorrowerForm || loggedLenderVisibleBorrowerForm) {
                            val fragmentParent = parentFragment
                            if (fragmentParent is LoanFolderFragment) {
                                fragmentParent.openSmartForm(smartFormTask)
                            }
                            XLog.tag(TAG).d("onItemClick on SmartForm")
                        }
                    }
                }
            }
        }

        override fun onOpenMilestone(taskId: String?) {
            val milestones = loanFolder.milestones
            // Position is the index of the milestone with that id. For ids [a, b, c] and taskId b
            // it is 1, and a null or unknown id gives -1.
            val position = if (taskId != null) milestones!!.indexOfFirst { it.getId() == taskId } else -1
            MilestonesActivity.open(requireContext(), milestones!!, position)
        }

        override fun onAddNewTask() {
            val parentFragment = parentFragment
            if (parentFragment is LoanFolderFragment) {
                parentFragment.scrollToBottom()
            }
        }

        override fun onMilestoneSelected(position: Int) {
            // Nothing happens for a negative position, or when that row has no view, for example
            // when it is scrolled out of view.
            if (position < 0) return
            val layoutManager = binding.tasksRecyclerView.layoutManager as LinearLayoutManager?
            val view = layoutManager!!.findViewByPosition(position) ?: return
            val top = view.top
            // Converts the row's offset inside the list into the parent's coordinates. A row at
            // top 120 in a list whose top is 300 gives 420, which the parent scrolls to.
            val scrollPosition = top + binding.tasksRecyclerView.top
            val fragmentParent = parentFragment
            if (fragmentParent is LoanFolderFragment) {
                fragmentParent.scrollToPosition(scrollPosition)
            }
        }

        override fun onMilestoneClicked(milestoneId: String?) {
            listener!!.fetchExternalQuote(milestoneId, loanFolder.loanId)
        }

        fun buildApproveIntent(
            context: Context?, filesToApprove: List<FileItem>?, loanFolderId: String?,
            ownerId: String?
        ): Intent {
            val intent = Intent(context, ApproveFileActivity::class.java)
            // The list is copied into an ArrayList for the intent extra; a null list throws.
            intent.putExtra("EXTRA_FILES", ArrayList(filesToApprove!!))
            intent.putExtra("EXTRA_LOAN_FOLDER_ID", loanFolderId)
            intent.putExtra("EXTRA_OWNER_ID", ownerId)
            intent.putExtra("EXTRA_MODE", 1)
            return intent
        }

        private fun hasUnapprovedFiles(task: Task): Boolean {
            // Expects a document task to carry its document; the count is of files still in their
            // initial state.
            return task is DocumentTask && task.getDocument()?.getInitialStateFiles()!! > 0
        }

        private fun fetchFilesAndApprove(task: Task) {
            showLoading()
            // Fetches the task's accounts and tags each file with its account id, the task, and
            // the milestone date for the task in localPath. It then flattens all files, keeps only
            // those in INITIAL approval state, and delivers the list on the main thread.
            LoanRepository.getAccounts(task.taskId)
                    .map { accounts ->
                            for (account in accounts!!) {
                                // linkedFiles records the account's full file count before any
                                // filtering.
                                account.linkedFiles = account.files?.size ?: 0
                                account.files?.forEach { file ->
                                    file!!.accountId = account.id
                                    file.attachment = task
                                    file.localPath = loanFolder.getMilestoneDateForTask(task)
                                }
                                XLog.tag(TAG).d(String.format("Task account name: %s id: %s",
                                        account.name, account.id))
                            }
                            accounts
                    }
                    .flatMap { accountList -> Flowable.fromIterable(accountList) }
                    .flatMap { account -> Flowable.fromIterable(account.files.orEmpty()) }
                    .filter { file -> file!!.approvalState === FileItem.ApprovalState.INITIAL }
                    .toList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ files: List<FileItem?> ->
                        hideProgress()
                        // Set before launching so the REQUEST_APPROVE result knows which task to approve.
                        pendingTask = task
                        val intent = buildApproveIntent(context,
                                files as List<FileItem>,
                                loanFolder.loanId, loanFolder.owner!!.userId)
                        XLog.tag(TAG).d("Start Approve file activity")
                        startActivityForResult(intent, FileInboxActivity.REQUEST_APPROVE)
                    }, { error: Throwable ->
                        hideProgress()
                        // On failure the progress is hidden and pendingTask is left as it was, so
                        // no approval screen opens.
                        XLog.tag(TAG).e("error approving file" + error.message, error)
                    })
                    .also { compositeDisposable!!.add(it) }
        }
    }

    /**
     * Sends the new approval state to the server. On success the row takes the server's returned
     * state, busy is released and the pending task is cleared. On error the row is reverted to its
     * previous state and busy is released, but pendingTask stays set.
     */
    private fun approveTask(task: Task, approved: Boolean) {
        val approvalState = if (approved)
            Task.ApprovalState.MANUALLY_APPROVED else Task.ApprovalState.UNAPPROVED
        BaseApiV2Manager.editTaskApproval(task.loanFolderId, task.taskId,
                task.title, approvalState)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    adapter.setTaskApproved(result!!, result.isManuallyApproved)
                    busy = false
                    pendingTask = null
                }, { error ->
                    adapter.setTaskApproved(task, !approved)
                    XLog.tag(TAG).e("error " + error.message, error)
                    busy = false
                })
    }

    /**
     * Presenter callback mapped onto the base fragment's progress display.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideProgress()
        }
    }

    fun setListener(listener: ExternalQuotesPresenter?) {
        this.listener = listener
    }

    /**
     * The dialog cannot be dismissed by tapping outside; OK closes it and triggers a back press,
     * leaving the current screen.
     */
    override fun showError(description: String?) {
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.error)
        builder.setMessage(description)
        builder.setCancelable(false)
        builder.setPositiveButton(getString(R.string.ok)) { dialog, i ->
            dialog.cancel()
            requireActivity().onBackPressed()
        }
        val alert = builder.create()
        alert.show()
    }


    override fun showQuote(url: String?) {
        // An empty url opens nothing.
        if (url!!.isNotEmpty()) {
            var modifiedUrl = url
            if (!modifiedUrl.startsWith("https://")
                    && !modifiedUrl.startsWith("http://")) {
                modifiedUrl = "http://$modifiedUrl"
            }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Chrome is tried first; if it cannot handle the intent, a chooser is shown when any
            // app can. If none can, nothing opens.
            intent.setPackage("com.android.chrome")
            try {
                startActivity(intent)
            } catch (ex: ActivityNotFoundException) {
                Log.d("Error", "unable to open chrome")
                // Chrome browser presumably not installed so allow user to choose instead
                val nextIntent = Intent(Intent.ACTION_VIEW, Uri.parse(modifiedUrl))
                if (nextIntent.resolveActivity(requireActivity().packageManager) != null) {
                    startActivity(Intent.createChooser(nextIntent, "Browse with"))
                }
            }
        }
    }


    companion object {
        private val TAG = LoanFolderChecklistFragment::class.java.simpleName
        /**
         * Both values go into the arguments bundle under the keys onCreate reads; a null folder
         * makes onCreate fail.
         */
        fun newInstance(loanFolder: Loan?, selectedUser: User?): LoanFolderChecklistFragment {
            val fragment = LoanFolderChecklistFragment()
            val bundle = Bundle()
            bundle.putParcelable("loan_folder", loanFolder)
            bundle.putParcelable("selected_user", selectedUser)
            fragment.arguments = bundle
            return fragment
        }
    }
}
