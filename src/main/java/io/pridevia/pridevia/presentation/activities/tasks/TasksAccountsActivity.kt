/*
 * Shows the accounts and files linked to one document task of a loan, lets the user add files to
 * it (camera, gallery, cloud pick, files from existing accounts, or a newly linked account) and
 * moves on to another task. Intent extras supply the loan, the current task, an optional task
 * list, the responsible user id and a chain flag, and onStart or onNewIntent call refreshIfNeeded,
 * which picks either the full accounts reload or a task-list-only load. The full reload fetches
 * the task's accounts, their statuses and the task list, rebuilds the task's DocumentStats with
 * calculateFilesStatus, fills the adapter, starts a periodic poller and redraws the views. Picked
 * media returns through the base-class load callbacks into handleProcessedImage, which either asks
 * for a file name and uploads or opens the approval screen, depending on the user mode. The shared
 * state is currentTask, tasks, awaitingResult and pendingRequest, and the poller must be disposed
 * before currentTask is switched to another task.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.chat.LoanRepository
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.schedulers.Schedulers

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.data.media.files.ImageLoader.ImageResult
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Connection
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.DocumentStats
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.binding.TasksAccountsBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountsActivity
import io.pridevia.pridevia.presentation.activities.accounts.AddNewAccountActivity
import io.pridevia.pridevia.presentation.activities.base.MediaPickerActivity
import io.pridevia.pridevia.presentation.activities.file.ApproveFileActivity
import io.pridevia.pridevia.presentation.activities.file.FileInboxActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.presentation.utils.StringUtils
import io.pridevia.pridevia.presentation.utils.TaskFlowUtils
import io.pridevia.pridevia.presentation.utils.TaskUtils
import io.pridevia.pridevia.ui.adapters.TaskAccountsAdapter

import java.util.concurrent.TimeUnit

/**
 * The activity is its own View.OnClickListener, so every add-file option and the floating button
 * go through onClick. Picked or captured media comes back through the MediaPickerActivity
 * callbacks overridden at the end of the class.
 */
class TasksAccountsActivity : MediaPickerActivity(), View.OnClickListener {
    companion object {
        /**
         * These keys are used both for intent extras and for the saved-instance bundle. The file
         * path and file name keys appear only in onSaveInstanceState and onRestoreInstanceState.
         */
        private var TASK_EXTRA_KEY = "EXTRA_TASK"
        private var SHOULD_UPDATE_EXTRA_KEY = "EXTRA_SHOULD_UPDATE"
        private var TASKS_EXTRA_KEY = "EXTRA_TASKS"
        private var RESPONSIBLE_USER_ID_EXTRA_KEY = "EXTRA_RESPONSIBLE_USER_ID"
        private var FILE_PATH_EXTRA_KEY = "EXTRA_FILE_PATH"
        private var FILE_NAME_EXTRA_KEY = "EXTRA_FILE_NAME"
        private var LOAN_FOLDER_EXTRA_KEY = "EXTRA_LOAN_FOLDER"
        private var IS_IN_CHAIN_EXTRA_KEY = "EXTRA_IS_IN_CHAIN"
        val TAG: String = TasksAccountsActivity::class.java.simpleName

        /**
         * This is the period of the poller in replaceSources: with 30000 ms it ticks at 0, 30 s,
         * 60 s and so on.
         */
        private var TIMEOUT_MS = 30000

        /**
         * Builds the launch intent. The task list is added only when it is non-null, so a null
         * list makes getParcelableArrayList return null in onCreate, and loadTasks then fetches
         * the tasks from the server. Loan and Task are read back with getParcelable, so both must
         * be Parcelable.
         */
        fun createIntent(context: Context?, loadTask: Task?, tasks: List<Task>?, responsibleUserId: String?, loan: Loan?, isInChain: Boolean): Intent {
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(LOAN_FOLDER_EXTRA_KEY, loan)
            intent.putExtra(TASK_EXTRA_KEY, loadTask)
            if (tasks != null) {
                intent.putParcelableArrayListExtra(TASKS_EXTRA_KEY, ArrayList(tasks))
            }
            intent.putExtra(RESPONSIBLE_USER_ID_EXTRA_KEY, responsibleUserId)
            intent.putExtra(IS_IN_CHAIN_EXTRA_KEY, isInChain)
            return intent
        }

        /**
         * Starts the screen from any context with the same extras as createIntent.
         */
        fun open(context: Context, loadTask: Task?, tasks: List<Task>?, responsibleUserId: String?, loan: Loan?, isInChain: Boolean) {
            context.startActivity(createIntent(context, loadTask, tasks, responsibleUserId, loan, isInChain))
        }

        /**
         * With CLEAR_TOP plus SINGLE_TOP, an existing instance of this screen on the back stack is
         * reused: the activities above it are finished and it receives onNewIntent. Only the task
         * extra is set, so onNewIntent sets tasks to null, and the next load fetches the list
         * again.
         */
        fun returnToTasks(context: Context, loadTask: Task?) {
            XLog.tag(TAG).d("Return to $TAG")
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(TASK_EXTRA_KEY, loadTask)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }

        /** Returns to this screen with the given task.
         * @param context Context
         * @param loadTask Task to be shown.
         * @param shouldUpdate If set to true, the accounts of the task are reloaded
         */
        fun returnToTasksWithUpdate(context: Context, loadTask: Task?, shouldUpdate: Boolean) {
            // The SHOULD_UPDATE flag is ORed into awaitingResult in onNewIntent. This makes
            // refreshIfNeeded reload the accounts even when the task's document shows no linked
            // accounts and no uploaded files.
            XLog.tag(TAG).d("Return to $TAG")
            val intent = Intent(context, TasksAccountsActivity::class.java)
            intent.putExtra(TASK_EXTRA_KEY, loadTask)
            intent.putExtra(SHOULD_UPDATE_EXTRA_KEY, shouldUpdate)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }

    /** Flag that indicates that we have started another activity, for example:
     * Add file, Accounts, Select From Files, so that we know we can refresh our UI
     * when we return to this activity
     */
    private var awaitingResult: Boolean = false
    /** Flag to indicate if files can be selected from other accounts
     */
    private var canSelectFromFiles: Boolean = false
    /** Flag to indicate if we are navigating through a task flow chain
     */
    private var isInChainFlag = false

    /**
     * Set once in onCreate. Every later access uses !!, so no view code may run before onCreate.
     */
    private var binding: TasksAccountsBinding? = null
    private var adapter: TaskAccountsAdapter? = null
    /**
     * Outside a chain this holds the list as given or loaded; inside a chain setTasksFrom keeps
     * only the completed tasks of the authorized user. saveTaskAndRefresh writes currentTask back
     * into it in place.
     */
    private var tasks: ArrayList<Task>? = null
    /**
     * Must be non-null after onCreate, because TaskUtils.onTaskOpened and almost every method
     * dereference it with !!. selectNextPendingTask replaces it with another task from the list.
     */
    private var currentTask: DocumentTask? = null
    private var loan: Loan? = null
    /**
     * filePath is set by the media load callbacks and fileName by the photo name dialog. Both are
     * kept across activity recreation through the instance-state bundle.
     */
    private var filePath: String? = null
    private var fileName: String? = null
    /**
     * Only onUriImageLoaded sets this, and only openApproveFile reads it. The other load callbacks
     * leave it unchanged.
     */
    private var documentUri: Uri? = null
    private var responsibleUserId: String? = null
    /**
     * This is the poller subscription from replaceSources. It is held apart from
     * compositeDisposable so that it alone can be stopped and replaced.
     */
    private var pendingRequest: Disposable? = null

    /**
     * Requires fileName (set by the name dialog) and currentTask to be non-null. Touches stay
     * blocked until either callback runs. On success the local uploaded count is bumped, the
     * add-file panel is closed with the same animations toggleAddFileLayout uses to hide it, and a
     * full accounts reload follows. That reload rebuilds the counts from the server data.
     */
    private fun uploadFileForTask() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        val disposable = LoanRepository.uploadToWorkspaceTask(filePath, fileName!!, currentTask!!.taskId, getString(R.string.account_files_manually_uploaded))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskReceived: Task? ->
                    unblockTouches()
                    hideProgress()
                    XLog.tag(TAG).d("getAccountsAndUploadFile [SUCCESS], loaded task with id = ${taskReceived?.taskId}")
                    // This bumps the uploaded count right away, so the counts and the Next menu
                    // reflect the upload even before loadAccountsForTask replaces the stats.
                    currentTask!!.incrementInitialStateFiles()
                    binding!!.addFileLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_view))
                    binding!!.floatingActionButtonAdd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_45_back))
                    binding!!.addFileLayout.visibility = View.INVISIBLE
                    // Reloads the accounts, so the account holding the new upload appears in the
                    // list and the poller restarts with it.
                    loadAccountsForTask()
                }, Consumer { error: Throwable ->
                    unblockTouches()
                    hideProgress()
                    XLog.tag(TAG).e("getAccountsAndUploadFile [FAILURE], error: " + error.message, error)
                    showError(error)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Reuses the in-memory list when it has at least one task. Otherwise it fetches the loan
     * folder's tasks and keeps only DocumentTask items. Example: a server list [DocumentTask A,
     * Task B, DocumentTask C] yields one emission [A, C]. An empty server list yields an empty
     * list, not an error. Note that tasks is read when the method is called, not when the stream
     * is subscribed.
     */
    private fun loadTasks(): Flowable<List<Task>> {

        if (tasks != null && tasks!!.isNotEmpty()) {
            return Flowable.just<List<Task>>(tasks!!)
        }

        // take(1) ends the stream after the first list, which lets toList emit its single
        // collected result.
        return BaseApiV2Manager.getTasks(currentTask!!.loanFolderId)
                .take(1L)
                .flatMapIterable(Function<List<Task>, Iterable<Task>> { loadedTasks -> loadedTasks })
                .filter(Predicate<Task> { task -> task is DocumentTask })
                .toList()
                .toFlowable()
    }


    /**
     * Emits whether the user has any accounts at all, across tasks, and only the first answer is
     * used. The result drives canSelectFromFiles, which enables the select-from-files option for
     * borrowers.
     */
    private fun loadAccounts(): Flowable<Boolean> {

        return LoanRepository.getAccounts()
                .take(1L)
                .map(Function<List<Workspace>, Boolean> { accounts -> accounts.isNotEmpty() })
    }

    /**
     * Runs the full refresh: task accounts, then a side lookup of whether any accounts exist, then
     * account statuses, then pairing with the task list, then rebuilding the document stats. On
     * the main thread it fills the adapter, starts the poller, stores the task list and redraws.
     * It shows progress but does not block touches. Errors hide the progress and are shown to the
     * user.
     */
    private fun loadAccountsForTask() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        val disposable = LoanRepository.getAccounts(currentTask!!.taskId)
                .flatMap(Function { accounts: List<Workspace> ->
                    loadAccounts()
                            .doOnNext(Consumer { hasAccounts: Boolean -> canSelectFromFiles = hasAccounts })
                            .map(Function<Boolean, List<Workspace>> { accounts })
                })
                .flatMap(Function { accounts: List<Workspace> ->
                    loadAccountStatusesIfNotEmpty(accounts) })
                .zipWith(loadTasks(), BiFunction { accounts: List<Workspace>, loadedTasks: List<Task> -> Pair(loadedTasks, accounts) })
                .map(Function { taskAccountsPair: Pair<List<Task>, List<Workspace>> ->
                    currentTask!!.setDocument(calculateFilesStatus(taskAccountsPair.second, currentTask!!.getDocument()!!.getFilesNeeded()))
                    taskAccountsPair
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskAccountsPair: Pair<List<Task>, List<Workspace>> ->
                    XLog.tag(TAG).d("get task fileInfos success")
                    val accounts = taskAccountsPair.second
                    adapter!!.setAccounts(accounts)
                    if (accounts != null) {
                        // Starts or restarts the 30-second poller for these accounts. An empty
                        // list leaves any running poller in place.
                        replaceSources(accounts)
                    }
                    // In a chain this filters the list down to completed tasks, which is why the
                    // chain path later in saveTaskAndRefresh does not find an open currentTask in
                    // it.
                    setTasksFrom(taskAccountsPair.first)
                    hideProgress()
                    updateViews()
                    // Rebuilds the menu, so the Next item's enabled state is recomputed by
                    // canProceedToNext with the freshly stored task list.
                    invalidateOptionsMenu()
                }, Consumer { error: Throwable ->
                    hideProgress()
                    showError(error)
                    XLog.tag(TAG).e("getTaskFiles [ERROR] ", error)
                })
        compositeDisposable.add(disposable)
    }

    /** Loads the tasks of the loan folder and whether there are accounts to select files from.
     * @see canProceedToNext
     */
    private fun loadTasksInfo() {
        // Used when the task has no linked accounts and no uploaded files. It skips the accounts
        // fetch, the stats rebuild and the poller. Both zipped sources emit once, so the
        // subscriber runs once.
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        // The zip function stores the account-existence flag as a side effect, and its non-null
        // assertion requires loadTasks to emit a list.
        val disposable = loadTasks()
                .zipWith(loadAccounts(), BiFunction { loadedTasks: List<Task>?, hasAccounts: Boolean ->
                    canSelectFromFiles = hasAccounts
                    loadedTasks!!
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { taskList: List<Task> ->
                    setTasksFrom(taskList)
                    hideProgress()
                    updateViews()
                    invalidateOptionsMenu()
                }, Consumer { error: Throwable ->
                    hideProgress()
                    showError(error)
                    XLog.tag(TAG).e("getTasksInfo error", error)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * Stops the poller first so it can't repaint the old task's accounts. It then writes
     * currentTask back into the list so the next-task search sees its latest filesStatus. Inside a
     * chain the list holds only completed tasks, so an open currentTask is not in it and is not
     * written back.
     */
    private fun saveTaskAndRefresh() {
        disposePendingRequest()
        val index = tasks!!.indexOf(currentTask!!)
        if (index >= 0) tasks!![index] = currentTask!!
        if (isInChainFlag) {
            // In a chain the screen hands off to TaskFlowUtils or returns to the main screen.
            // Otherwise it stays open and swaps currentTask in selectNextPendingTask.
            navigateToNextTask()
        } else {
            selectNextPendingTask()
        }
    }

    /**
     * Creates the adapter, attaches it to the recycler view with a vertical linear layout, and
     * installs the click listener. The listener decides what tapping an account, a file or a
     * file's options does.
     */
    private fun setupAccountsList() {

        adapter = TaskAccountsAdapter(5)
        adapter!!.setAccountsTitle(getString(R.string.task_accounts))
        adapter!!.setFilesTitle(getString(R.string.task_files))

        val layoutManager = LinearLayoutManager(this)
        binding!!.accountsRecyclerView.layoutManager = layoutManager
        binding!!.accountsRecyclerView.adapter = adapter

        adapter!!.setListener(object : TaskAccountsAdapter.Listener {
            override fun onClickAccount(account: Workspace?, position: Int) {
                // Account taps react only in borrower mode, and only for an account owned by the
                // signed-in user. Lender taps and taps on other users' accounts do nothing.
                if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) {
                    val me = AuthorizedUserManager.getAuthorizedUser()
                    if (account!!.ownerId == me!!.userId) {
                        //go to account interactions activity if there is an status bubble
                        //and the account is the user
                        if (account.profile != null) {

                            // A QUESTION status opens the interactions screen only when the state
                            // is QUESTION, INCORRECT, ERROR or DISABLED. A DONE status opens the
                            // account's files. Any other status does nothing.
                            when (account.profile!!.status) {
                                Connection.ConnectionStatus.QUESTION -> {
                                    val shouldShowQuestion =
                                            account.profile!!.state == Connection.ConnectionState.QUESTION
                                                    || account.profile!!.state == Connection.ConnectionState.INCORRECT
                                                    || account.profile!!.state == Connection.ConnectionState.ERROR
                                                    || account.profile!!.state == Connection.ConnectionState.DISABLED
                                    if (shouldShowQuestion) {
                                        AccountInteractionsActivity.start(this@TasksAccountsActivity, account, false)
                                    }
                                }
                                Connection.ConnectionStatus.DONE -> {
                                    AccountFilesActivity.start(this@TasksAccountsActivity, account, currentTask, account.memberIds, true, false)
                                }
                                else -> {
                                }
                            }
                        } else {
                            // the account is of the user and there is no status bubble
                            AccountFilesActivity.start(this@TasksAccountsActivity, account, currentTask, account.memberIds, true, false)
                        }
                    }
                }
            }

            override fun onClickFileOptions(account: Workspace?, file: FileItem?, position: Int) {
                // Looks up the task the file belongs to by taskId, and the last match in the list
                // wins. If nothing matches, a default-constructed Task is passed, and its status
                // then decides which options are offered. tasks must be non-null.
                var task = Task()
                for (item in tasks!!) {
                    if (file!!.taskId == item.taskId) task = item
                }
                showFileOptions(account, file, task)
            }

            override fun onClickFileItem(account: Workspace?, file: FileItem?, shouldCheckFile: Boolean, position: Int) {
                XLog.tag(TAG).d("onClickFileItem")
                // Files without access ignore taps, and hasAccess must be non-null.
                if (file!!.hasAccess!!) {

                    // A lender opens the inbox over the adapter's whole file list, starting at the
                    // tapped file. If the adapter has no list, a one-item list is used with index
                    // 0. The file gets the account id and, if it has none, the current task as its
                    // attachment before it is passed on.
                    if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
                        var index = 0
                        var list: MutableList<FileItem>? = adapter!!.files
                        if (file.attachment == null) {
                            file.attachment = currentTask
                        }
                        if (list != null) {
                            file.accountId = account!!.id
                            index = list.indexOf(file)
                        } else {
                            list = ArrayList()
                            file.accountId = account!!.id
                            list.add(file)
                        }

                        FileInboxActivity.start(this@TasksAccountsActivity, list, index, loan)
                    } else {
                        // Other modes open the single-file viewer with the account source type.
                        FileViewActivity.startWithFile(this@TasksAccountsActivity, file, FileViewFragment.SourceType.SOURCE_ACCOUNT)
                    }
                }
            }

            override fun onCheckFile(file: FileItem?, isChecked: Boolean, position: Int) {

            }
        })
    }

    /** Whether there is another pending task of the responsible user to continue with.
     */
    private fun canProceedToNext(): Boolean {
        // A null list disables Next, and in a chain Next is always enabled. Otherwise Next needs
        // another DocumentTask of responsibleUserId whose uploaded count is below the needed
        // count. Example: a task with 1 of 3 files uploaded qualifies, while one with 3 of 3 does
        // not. The current task is excluded by taskId.
        if (tasks == null) return false
        // We are navigating through the task chain
        if (isInChainFlag) return true

        tasks!!.forEach {
            if (it is DocumentTask) {
                if (it.responsibleUser?.userId == responsibleUserId
                        && it.getDocument()!!.getInitialStateFiles() < it.getDocument()!!.getFilesNeeded()
                        && it.taskId != currentTask!!.taskId) {
                    return true
                }
            }
        }
        return false
    }

    private fun navigateToNextTask() {

        // currentTask may not be in the list in a chain, so currentIndex may be -1. TaskFlowUtils
        // decides what index that yields.
        val currentIndex = tasks!!.indexOf(currentTask!!)
        val nextIndex = TaskFlowUtils.getNextTaskIndex(tasks!!, currentIndex)

        // Only a positive index opens the next task, and the opening uses the current taskId. Zero
        // or a negative result returns to the main screen.
        if (nextIndex > 0) {
            TaskFlowUtils.openNextTask(this, loan, tasks!!, currentTask!!.taskId)
        } else {
            MainActivity.returnToMain(this)
        }
    }

    /**
     * Selects the next pending task to be uploaded, if we are not following a task flow.
     */
    private fun selectNextPendingTask() {

        // Scans the list as a ring, starting after the current position. Example: with size 5 and
        // startIndex 3, i = 1..4 gives indices 4, 0, 1, 2, and the current index itself is never
        // checked. If nothing matches, currentTask stays the same and nothing is reloaded.
        val size = tasks!!.size
        val startIndex = tasks!!.indexOf(currentTask!!)

        loop@ for (i in 1 until size) {

            // go from current position to the end and then
            // from beginning to current position
            var taskIndex = i + startIndex
            if (taskIndex >= size) {
                taskIndex -= size
            }
            // The status compared below is taken from the list entry at startIndex.
            // saveTaskAndRefresh has just written currentTask there.
            val current = tasks!![startIndex]
            val task = tasks!![taskIndex]

            if (task is DocumentTask) {
                // A task under lender review jumps to the next task under review, and a complete
                // task jumps to the next complete one. For those two statuses the upload check
                // below is skipped.
                when (current?.status) {
                    Task.TaskStatus.LENDER_REVIEWING -> {
                        if (task.status == Task.TaskStatus.LENDER_REVIEWING) {
                            currentTask = task
                            loadAccountsForTask()
                            return
                        }
                        continue@loop
                    }
                    Task.TaskStatus.COMPLETE -> {
                        if (task.status == Task.TaskStatus.COMPLETE) {
                            currentTask = task
                            loadAccountsForTask()
                            return
                        }
                        continue@loop
                    }
                    else -> {
                    }
                }
                // For any other status, the target must belong to responsibleUserId, still lack
                // files, and have an UNAPPROVED approval state. approvalState must be non-null for
                // tasks that reach this check.
                if (task.responsibleUser?.userId == responsibleUserId
                        && task.getDocument()!!.getInitialStateFiles() < task.getDocument()!!.getFilesNeeded()) {
                    if (task.approvalState!! == Task.ApprovalState.UNAPPROVED) {
                        currentTask = task
                        loadAccountsForTask()
                        return
                    }
                }
            }
        }
    }


    /**
     * Borrowers name the file and upload it directly, and lenders go to the approval screen. In
     * any other mode nothing happens, and the path just stays in filePath.
     */
    private fun handleProcessedImage() {
        if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) {
            showPhotoNameDialog()
        } else if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
            openApproveFile()
        }
    }

    /**
     * Pre-fills the name with the sanitized task title, or with the default photo name when the
     * title is empty. The positive button is given a null listener and its click handler is
     * replaced after show(), so an empty sanitized name keeps the dialog open instead of
     * dismissing it.
     */
    private fun showPhotoNameDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.upload_file__type_name_for_this_photo)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.rename_dialog, findViewById<ViewGroup>(android.R.id.content), false)
        val newName = dialogView.findViewById<View>(R.id.inputEditText) as EditText

        if (!StringUtils.isEmpty(currentTask!!.title)) {
            newName.setText(StringUtils.sanitizeFilename(currentTask!!.title!!))
        } else {
            newName.setText(R.string.default_photo_name)
        }

        builder.setView(dialogView)
        builder.setPositiveButton(R.string.ok, null)
        builder.setNegativeButton(R.string.item_cancel) { _, _ -> }

        val alertDialog = builder.create()
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            val photoName = StringUtils.sanitizeFilename(newName.text.toString())
            if (photoName.isNotEmpty()) {
                alertDialog.dismiss()
                fileName = photoName
                uploadFileForTask()
            }
        }
    }

    private fun openApproveFile() {
        // Set before leaving, so the refresh that runs on return reloads the accounts even if the
        // task still shows no linked accounts. loan and its owner must be non-null.
        awaitingResult = true
        ApproveFileActivity.startTaskActivity(this, currentTask, filePath, documentUri, loan!!.owner!!.userId, loan!!.getMilestoneDateForTask(currentTask!!))
    }

    /**
     * Stops the poller. Removing it from the CompositeDisposable also disposes it, and clearing
     * the field makes repeated calls do nothing.
     */
    private fun disposePendingRequest() {
        if (pendingRequest != null) {
            if (!pendingRequest!!.isDisposed) {
                pendingRequest!!.dispose()
            }
            compositeDisposable.remove(pendingRequest!!)
            pendingRequest = null
        }
    }

    /**
     * Has three cases, each skipped while the base class's awaitingActivityResult is true, in
     * which case awaitingResult also stays set. A document with linked accounts or uploaded files
     * always gets the full accounts reload. Without them, the task list alone is loaded, unless
     * awaitingResult is set. Example: a new task with 0 accounts, returned to from
     * AccountsActivity, takes the third branch and reloads accounts. A null document falls into
     * the second or third branch.
     */
    private fun refreshIfNeeded() {
        if (currentTask!!.getDocument() != null
                && (currentTask!!.getDocument()!!.getAccountsLinked() > 0 || currentTask!!.getDocument()!!.getInitialStateFiles() > 0)) {
            if (!awaitingActivityResult) {
                awaitingResult = false
                loadAccountsForTask()
            }
        } else if (!awaitingResult) {
            if (!awaitingActivityResult) {
                loadTasksInfo()
            }
        } else {
            if (!awaitingActivityResult) {
                awaitingResult = false
                loadAccountsForTask()
            }
        }
    }

    /**
     * This is the poller's light refresh: no progress dialog, no task list, and no poller restart.
     * It recomputes the stats from fresh accounts and redraws. Errors are only logged.
     */
    private fun loadFileInfosForTask() {

        val disposable = LoanRepository.getAccounts(currentTask!!.taskId)
                .flatMap(Function { accounts: List<Workspace> ->
                    loadAccountStatusesIfNotEmpty(accounts)
                })
                .map(Function { accounts: List<Workspace> ->
                    currentTask!!.setDocument(calculateFilesStatus(accounts, currentTask!!.getDocument()!!.getFilesNeeded()))
                    accounts
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { accounts: List<Workspace> ->
                    XLog.tag(TAG).d("get task fileInfos success")
                    adapter!!.setAccounts(accounts)
                    updateViews()
                    invalidateOptionsMenu()
                }, Consumer { error: Throwable ->
                    XLog.tag(TAG).e("getTaskFiles [ERROR] ", error)
                })
        compositeDisposable.add(disposable)
    }

    /**
     * The repository call's own result is ignored, and the original account list is re-emitted
     * once for each item that call emits.
     */
    private fun loadAccountStatuses(accounts: List<Workspace>?): Flowable<List<Workspace>> {
        return LoanRepository.getAccountsByIds(accounts!!)
                .map(Function<Any?, List<Workspace>> { accounts })
    }

    private fun loadAccountStatusesIfNotEmpty(accounts: List<Workspace>?): Flowable<List<Workspace>> {
        // An empty list skips the status request, and the list is emitted as is.
        if (accounts!!.isEmpty()) {
            return Flowable.just(accounts)
        }
        return loadAccountStatuses(accounts)
    }

        /**
         * loan must be non-null whenever currentTask is. The title becomes the task's milestone
         * date, and the counts text shows uploaded versus needed, for example 1 and 3 for a task
         * with one of three files. The controls are set per user mode, and the click listeners are
         * attached again on every call.
         */
        private fun updateViews() {
            if (currentTask != null) {
                title = loan!!.getMilestoneDateForTask(currentTask!!)

                var uploadStatus = getString(R.string.upload_file__files_uploaded)

                if (currentTask!!.responsibleUser != null && !TextUtils.isEmpty(currentTask!!.responsibleUser!!.getFullName())) {
                    uploadStatus += " " + String.format(getString(R.string.upload_file_for_user), currentTask!!.responsibleUser!!.getFullName())
                }
                binding!!.uploadFilesTextView.text = uploadStatus
                binding!!.taskNameTextView.text = currentTask!!.title
                binding!!.filesCountTextView.text = getString(R.string.files_uploaded_numbers, currentTask!!.getDocument()!!.getInitialStateFiles(), currentTask!!.getDocument()!!.getFilesNeeded())

                // Example: 0 accounts and 0 uploaded files show the empty layout, while 1 account
                // and 0 files show the list.
                val hasNoInvitations = (currentTask!!.getDocument()!!.getAccountsLinked() == 0 && currentTask!!.getDocument()!!.getInitialStateFiles() == 0)

                if (hasNoInvitations) {
                    binding!!.accountsRecyclerView.visibility = View.INVISIBLE
                    binding!!.noFilesLayout.visibility = View.VISIBLE
                } else {
                    binding!!.accountsRecyclerView.visibility = View.VISIBLE
                    binding!!.noFilesLayout.visibility = View.INVISIBLE
                }

                when (AppConfig.getUserMode()) {
                    AppConfig.UserMode.MODE_BORROWER -> {
                        binding!!.floatingActionButtonAdd.show()
                        binding!!.floatingActionButtonAdd.clearAnimation()
                        binding!!.floatingActionButtonAdd.isEnabled = true
                        binding!!.linkFromInstLayout.isEnabled = true
                        // A borrower can pick from existing files only when loadAccounts reported
                        // at least one account.
                        binding!!.selectFromFilesLayout.isEnabled = canSelectFromFiles
                    }
                    AppConfig.UserMode.MODE_LENDER -> {
                        binding!!.floatingActionButtonAdd.show()
                        binding!!.floatingActionButtonAdd.clearAnimation()
                        binding!!.floatingActionButtonAdd.isEnabled = true
                        binding!!.linkFromInstLayout.isEnabled = false
                        binding!!.selectFromFilesLayout.isEnabled = true
                    }
                    else -> {
                        binding!!.imageViewAdd.visibility = View.INVISIBLE
                        binding!!.textViewAdd.visibility = View.INVISIBLE
                        binding!!.floatingActionButtonAdd.visibility = View.INVISIBLE
                        binding!!.floatingActionButtonAdd.isEnabled = false
                    }
                }
            }

            binding!!.linkFromInstLayout.setOnClickListener(this)
            binding!!.newPhotoLayout.setOnClickListener(this)
            binding!!.selectFromFilesLayout.setOnClickListener(this)
        binding!!.importFromCloudLayout.setOnClickListener(this)
            binding!!.floatingActionButtonAdd.setOnClickListener(this)

            // This runs after the mode-specific block: it hides the button entirely for the
            // real-estate-agent mode and makes it visible for every other mode.
            binding!!.floatingActionButtonAdd.visibility = if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_REAL_ESTATE_AGENT) View.GONE else View.VISIBLE
        }

        /**
         * A null list keeps the previous value. In a chain, only the authorized user's completed
         * tasks that were not closed automatically are kept.
         */
        private fun setTasksFrom(tasks: List<Task>?) {
            if (tasks != null) {
                if (isInChainFlag) {
                    this.tasks = ArrayList(filterSources(AuthorizedUserManager.getAuthorizedUser()!!.userId!!, tasks))
                } else {
                    this.tasks = ArrayList(tasks)
                }
            }
        }

        /**
         * Restarts the poller for a non-empty account list. It ticks immediately and then every
         * TIMEOUT_MS on the io scheduler. onBackpressureLatest drops stale ticks if the main
         * thread falls behind. Each tick shows the captured accounts, redraws, and fetches fresh
         * file info through loadFileInfosForTask. Errors are swallowed, so a failed tick ends the
         * poller silently.
         */
        private fun replaceSources(accounts: List<Workspace>) {

            if (accounts.isEmpty()) return

            disposePendingRequest()

            val filesToReplace = ArrayList(accounts)
            pendingRequest = Flowable.interval(0L, TIMEOUT_MS.toLong(), TimeUnit.MILLISECONDS, Schedulers.io())
                    .map(Function<Long, List<Workspace>> { filesToReplace })
                    .filter(Predicate<List<Workspace>> { fileInfoReceived -> fileInfoReceived.isNotEmpty() })
                    .onBackpressureLatest()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer { received: List<Workspace>? ->
                        if (received != null) {
                            adapter!!.setAccounts(accounts)
                            updateViews()
                            loadFileInfosForTask()
                        }
                    }, Consumer {
                        // Empty error implementation
                    })
            compositeDisposable.add(pendingRequest!!)
        }


        /** Retrieves only the uploaded tasks from other sources
         */
        fun filterSources(userId: String, tasks: List<Task>): List<Task> {

            val sources = ArrayList<Task>()

            tasks.forEach { task ->
                // Must be task for current user and must be marked as uploaded
                if (userId == task.responsibleUser?.userId
                        && task.isCompleted
                        && !task.isAutomaticallyClosed) {

                        sources.add(task)
                }
            }
            // Put the results in order
            sources.sortWith(Comparator { sourceA: Task, sourceB: Task ->
                sourceA.taskId!!.compareTo(sourceB.taskId!!)
            })
            return sources
        }

        /**
         * Counts the files by approval state across all accounts: INITIAL counts as uploaded,
         * APPROVED as approved and DISAPPROVED as rejected, and other states are not counted.
         * Accounts with null files still count as linked. Example: A [INITIAL, APPROVED], B with
         * null files, C [DISAPPROVED, INITIAL] gives 3 linked, 2 uploaded, 1 approved and 1
         * rejected.
         */
        fun calculateFilesStatus(accounts: List<Workspace>?, expectedFiles: Int): DocumentStats {
            val status = DocumentStats()
            status.setFilesNeeded(expectedFiles)

            status.setAccountsLinked(accounts!!.size)

            var uploaded = 0
            var rejected = 0
            var verified = 0

            for (account in accounts) {
                if (account.files == null) {
                    continue
                }
                for (file in account.files!!) {
                    when (file!!.approvalState) {
                        FileItem.ApprovalState.INITIAL -> uploaded++
                        FileItem.ApprovalState.APPROVED -> verified++
                        FileItem.ApprovalState.DISAPPROVED -> rejected++
                        else -> {
                        }
                    }
                }
            }
            status.setInitialStateFiles(uploaded)
            status.setRejectedStateFiles(rejected)
            status.setApprovedStateFiles(verified)

            return status
        }

        /**
         * Reads the extras. The task extra is required, and the task list may be absent.
         * updateViews shows the counts carried in the parcel until onStart triggers the first
         * load.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            binding = TasksAccountsBinding.inflate(layoutInflater)
            setContentView(binding!!.rootView)
            showBackButton()

            val extras = intent.extras
            if (extras != null) {
                loan = extras.getParcelable(LOAN_FOLDER_EXTRA_KEY)
                currentTask = extras.getParcelable(TASK_EXTRA_KEY)
                tasks = extras.getParcelableArrayList(TASKS_EXTRA_KEY)
                responsibleUserId = extras.getString(RESPONSIBLE_USER_ID_EXTRA_KEY)
                isInChainFlag = extras.getBoolean(IS_IN_CHAIN_EXTRA_KEY, false)
            }

            setupAccountsList()

            updateViews()

            TaskUtils.onTaskOpened(this, AuthorizedUserManager.getAuthorizedUser()!!, currentTask!!)
        }

        override fun onStart() {
            super.onStart()
            // Runs on every start, including the return from pickers, account screens and the
            // approval screen, and chooses what to reload.
            refreshIfNeeded()
        }

        /**
         * A lender gets the edit menu unless the task was closed automatically, and every other
         * mode gets Next. Next's enabled state is recomputed each time invalidateOptionsMenu is
         * called after a load.
         */
        override fun onCreateOptionsMenu(menu: Menu): Boolean {
            if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
                if (!currentTask!!.isAutomaticallyClosed) {
                    menuInflater.inflate(R.menu.edit_menu, menu)
                }
            } else {
                menuInflater.inflate(R.menu.next_menu, menu)
                val nextmenu = menu.findItem(R.id.action_next)
                nextmenu.isEnabled = canProceedToNext()
            }
            return super.onCreateOptionsMenu(menu)
        }

        override fun onOptionsItemSelected(item: MenuItem): Boolean {
            val id = item.itemId

            if (id == R.id.action_next) {
                // Example: 3 files needed and 1 uploaded leaves 2, so the dialog appears. Its
                // first button only closes the dialog, while "upload later" proceeds anyway.
                val remainingTasks = currentTask!!.getDocument()!!.getFilesNeeded() - currentTask!!.getDocument()!!.getInitialStateFiles()
                if (remainingTasks > 0) {
                    showListenerDialog("", getString(R.string.you_still_need_to_upload, remainingTasks),
                        true, R.string.add_file_now, DialogInterface.OnClickListener { _, _ -> }, R.string.upload_later, DialogInterface.OnClickListener{ _,_ ->

                            saveTaskAndRefresh()
                        })
                } else {
                    saveTaskAndRefresh()
                }
            } else if (id == R.id.action_edit) {
                // A draft task opens the summary screen with its responsible user as the single
                // source, and any other task opens the edit screen.
                if (currentTask!!.taskState == Task.TaskState.DRAFT) {
                    val sources = ArrayList<User?>()
                    sources.add(currentTask!!.responsibleUser)
                    NewTaskSummaryActivity.start(this, loan, currentTask, sources as ArrayList<User>, true)
                } else {
                EditTaskActivity.open(this, currentTask, false)}
            }
            return super.onOptionsItemSelected(item)
        }

        /**
         * Restores the fields written in onSaveInstanceState. currentTask is not in the bundle and
         * is read again from the intent in onCreate.
         */
        override fun onRestoreInstanceState(savedInstanceState: Bundle) {
            super.onRestoreInstanceState(savedInstanceState)
            filePath = savedInstanceState.getString(FILE_PATH_EXTRA_KEY)
            loan = savedInstanceState.getParcelable(LOAN_FOLDER_EXTRA_KEY)
            fileName = savedInstanceState.getString(FILE_NAME_EXTRA_KEY)
            tasks = savedInstanceState.getParcelableArrayList(TASKS_EXTRA_KEY)
        }

        override fun onSaveInstanceState(savedInstanceState: Bundle) {
            savedInstanceState.putString(FILE_PATH_EXTRA_KEY, filePath)
            savedInstanceState.putString(FILE_NAME_EXTRA_KEY, fileName)
            savedInstanceState.putParcelable(LOAN_FOLDER_EXTRA_KEY, loan)
            savedInstanceState.putParcelableArrayList(TASKS_EXTRA_KEY, tasks)
            super.onSaveInstanceState(savedInstanceState)
        }

        /**
         * The new extras replace currentTask and tasks. returnToTasks intents carry no list, so
         * tasks becomes null. awaitingResult is ORed with the update flag so that a pending return
         * is not lost. The add-file panel is hidden without animation.
         */
        override fun onNewIntent(intent: Intent) {
            super.onNewIntent(intent)

            val extras = intent.extras

            if (extras != null) {
                currentTask = extras.getParcelable(TASK_EXTRA_KEY)
                tasks = extras.getParcelableArrayList(TASKS_EXTRA_KEY)
                awaitingResult = awaitingResult || extras.getBoolean(SHOULD_UPDATE_EXTRA_KEY, false)
            }

            binding!!.addFileLayout.visibility = View.INVISIBLE
            refreshIfNeeded()
        }

        /**
         * Routes the add-file options and the floating button, and any other view id is ignored.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.importFromCloudLayout -> this.onClickImportFromCloud()
                R.id.newPhotoLayout -> this.onClickNewPhoto()
                R.id.selectFromFilesLayout -> this.onClickSelectFromFiles()
                R.id.linkFromInstLayout -> this.onClickFromFinancialInstitution()
                R.id.floatingActionButtonAdd -> toggleAddFileLayout()
                else -> {
                }
            }
        }

        /**
         * Shows or hides the add file layout depending on its current visibility
         */
        fun toggleAddFileLayout() {
            // Opening plays open_view with rotate_45, and closing plays hide_view with
            // rotate_45_back. The visibility is set right after the animation starts.
            if (binding!!.addFileLayout.visibility == View.VISIBLE) {
                binding!!.addFileLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_view))
                binding!!.floatingActionButtonAdd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_45_back))
                binding!!.addFileLayout.visibility = View.INVISIBLE
            } else {
                binding!!.addFileLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.open_view))
                binding!!.floatingActionButtonAdd.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_45))
                binding!!.addFileLayout.visibility = View.VISIBLE
            }
            XLog.tag(TAG).d("Add file click")
        }

        fun onClickFromFinancialInstitution() {
            XLog.tag(TAG).d("onClickFromFinancialInstitution")

            // Set so that the return reloads the accounts, since the newly linked account would
            // not show otherwise. The panel is hidden, and the new-account screen gets null plus
            // the current task.
            awaitingResult = true

            binding!!.addFileLayout.visibility = View.INVISIBLE
            AddNewAccountActivity.launcher.start(this, null, currentTask)
        }

        fun onClickImportFromCloud() {
            // The pick result comes back through the base-class load callbacks, which lead on to
            // handleProcessedImage.
            awaitingResult = true
            requestDocumentPick(true)
            XLog.tag(TAG).d("onClickImportFromCloud")
        }

        fun onClickNewPhoto() {
            XLog.tag(TAG).d("onClickNewPhoto")
            // Offers camera scan or gallery pick. awaitingResult is not set here; the upload or
            // approval path that follows handles the reload.
            showDialogWithTwoButtons(null,
                    R.string.upload_file_option_scan_via_camera,
                    Runnable { openMultiPageCamera() },
                    R.string.item_choose_from_gallery,
                    Runnable { requestImagePick(true) })
        }

        fun onClickSelectFromFiles() {
            XLog.tag(TAG).d("onClickSelectFromFiles")
            // AccountsActivity picks existing files for the current task, and the flag makes the
            // return reload the accounts.
            awaitingResult = true
            AccountsActivity.start(this, currentTask)
        }

        /**
         * The base-class loading hooks only block touches here. The load and error callbacks below
         * unblock them.
         */
        override fun prepareLoading() {
            blockTouches()
        }

        override fun showProgress() {
            blockTouches()
        }

        override fun prepareDocumentLoading() {
            blockTouches()
        }

        /**
         * Each failure path unblocks touches first and then shows a message specific to the
         * source.
         */
        override fun onLoadError(e: Throwable) {
            unblockTouches()
            showErrorDialog(getString(R.string.cannot_choose_photo_from_gallery))
        }

        override fun onPickError(e: Throwable) {
            unblockTouches()
            showErrorDialog(getString(R.string.cannot_choose_doc_from_cloud))
        }

        override fun onCaptureError(e: Throwable) {
            unblockTouches()
            showErrorDialog(getString(R.string.cannot_take_photo_from_camera))
        }

        override fun onImageLoaded(imageResult: ImageResult) {
            unblockTouches()

            // The path is stored before handleProcessedImage, because both the upload and the
            // approval screen read filePath.
            filePath = imageResult.filePath

            handleProcessedImage()

            XLog.tag(TAG).d("didProcessCameraImageSuccess filePath_ = $filePath")
        }

        override fun onUriImageLoaded(documentUri: Uri, imageResult: ImageResult) {
            unblockTouches()
            // Only this callback records the document Uri that is passed on to the approval
            // screen.
            this.documentUri = documentUri

            filePath = imageResult.filePath

            handleProcessedImage()
        }

        override fun onFileLoaded(imageResult: ImageResult) {
            unblockTouches()

            filePath = imageResult.filePath

            handleProcessedImage()

            XLog.tag(TAG).d("didProcessGalleryImageSuccess filePath_ = $filePath")
        }

        /**
         * The name entered is sent without trimming or checks. On success the full accounts reload
         * refreshes the list and the poller.
         */
        private fun onRenameFile(fileInfo: FileItem) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.rename_file)
            val viewInflated = LayoutInflater.from(this).inflate(R.layout.rename_dialog, findViewById<ViewGroup>(android.R.id.content), false)
            val newNameTxt = viewInflated.findViewById<EditText>(R.id.inputEditText)

            newNameTxt.setText(fileInfo.fileName)

            builder.setView(viewInflated)
            builder.setPositiveButton(R.string.ok) { _, _ ->
                val newName = newNameTxt.text.toString()

                showProgress(getString(R.string.please_wait), getString(R.string.loading))
                val disposable = LoanRepository.renameFile(fileInfo.fileId, newName)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { _: Boolean ->
                            XLog.tag(TAG).d("rename fileInfo success")
                            hideProgress()
                            loadAccountsForTask()
                        }, Consumer { error: Throwable ->
                            hideProgress()
                            showError(error)
                            XLog.tag(TAG).e("onError", error)
                        })
                compositeDisposable.add(disposable)
            }
            builder.setNegativeButton(R.string.item_cancel) { _, _ -> }
            builder.show()
        }

        private fun deleteFileFromLoanFolder(account: Workspace, file: FileItem) {
            val sourceId = account.id
            // The delete request is prepared here, and its result is used only when the account is
            // the default one and no files remain.
            val deletedSource = LoanRepository.deleteAttachment(sourceId, currentTask!!.taskId)

            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.are_you_sure_delete_file_from_loan_folder)
            builder.setPositiveButton(R.string.ok) { _, _ ->
                val remainingFiles = ArrayList<String>()
                // Deleting works by re-linking the account's other files to the task. Example:
                // files [f1, f2, f3] with f2 deleted links [f1, f3]. The account's files and their
                // ids must be non-null.
                for (userFile in account.files!!) {
                    if (file.fileId != userFile!!.fileId) {
                        remainingFiles.add(userFile.fileId!!)
                    }
                }

                showProgress(getString(R.string.please_wait), getString(R.string.loading))
                XLog.tag(TAG).d("deleting fileInfo...")
                val disposable = LoanRepository.linkTask(remainingFiles, account.id, 1, currentTask!!.taskId)
                        .take(1L)
                        .flatMap(Function<Task, Flowable<Boolean>> {
                            // With f1 as the only file of the default account, the remaining list
                            // is empty, so the prepared attachment deletion supplies the result
                            // instead of plain true.
                            if (account.defaultAccount && remainingFiles.isEmpty()) {
                                deletedSource as Flowable<Boolean>
                            } else {
                                Flowable.just(true)
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { _: Boolean ->
                            XLog.tag(TAG).d("delete fileInfo success")
                            hideProgress()
                            loadAccountsForTask()
                        }, Consumer { error: Throwable ->
                            hideProgress()
                            showError(error)
                            XLog.tag(TAG).e("onError", error)
                        })
                compositeDisposable.add(disposable)
            }
            builder.setNegativeButton(R.string.item_cancel) { _, _ -> }
            builder.show()
        }

        /**
         * The options and handlers lists grow in step, so the dialog's item index picks the
         * matching handler. Rename and Cancel are always offered. Null account or file returns
         * without a dialog, and task must be non-null.
         */
        private fun showFileOptions(account: Workspace?, file: FileItem?, task: Task?) {
            val me = AuthorizedUserManager.getAuthorizedUser()
            if (account == null || file == null) return
            val options = ArrayList<String>()
            val handlers = ArrayList<Runnable>()

            options.add(getString(R.string.rename_file))
            handlers.add(Runnable { onRenameFile(file) })

            task!!

            // A borrower can delete only a disapproved file of a task in ISSUE status for which
            // they are the responsible user.
            val borrowerCanDelete = me?.role == User.UserRole.BORROWER
                    && Task.TaskStatus.ISSUE == task.status
                    && me?.userId == task.responsibleUser?.userId
                    && file.approvalState == FileItem.ApprovalState.DISAPPROVED

            if (borrowerCanDelete) {
                options.add(getString(R.string.delete_file_from_lf))
                handlers.add(Runnable { deleteFileFromLoanFolder(account, file) })
            } else {
                if ((me?.role == User.UserRole.LENDER || me?.role == User.UserRole.LENDER_ADMIN)
                        && (Task.TaskStatus.ISSUE == task.status
                        || Task.TaskStatus.IN_PROGRESS == task.status
                        || Task.TaskStatus.LENDER_REVIEWING == task.status)
                        && (file.approvalState == FileItem.ApprovalState.DISAPPROVED
                        || file.approvalState == FileItem.ApprovalState.INITIAL)) {
                    Log.i("a", "a")
                }
                // For lender roles this covers ISSUE and LENDER_REVIEWING. The IN_PROGRESS check
                // below covers any role, so at most one delete entry is added.
                if ((me?.role == User.UserRole.LENDER || me?.role == User.UserRole.LENDER_ADMIN)
                        && (Task.TaskStatus.ISSUE == task.status
                        || Task.TaskStatus.LENDER_REVIEWING == task.status)
                        && (file.approvalState == FileItem.ApprovalState.DISAPPROVED
                        || file.approvalState == FileItem.ApprovalState.INITIAL)) {
                    // File can be removed
                    options.add(getString(R.string.delete_file_from_lf))
                    handlers.add(Runnable { deleteFileFromLoanFolder(account, file) })
                }
                if (task.status == Task.TaskStatus.IN_PROGRESS && file.approvalState != FileItem.ApprovalState.APPROVED) {
                    // File can be removed
                    options.add(getString(R.string.delete_file_from_lf))
                    handlers.add(Runnable { deleteFileFromLoanFolder(account, file) })
                }
            }

            // Upload to LOS option
            if ((me?.role == User.UserRole.LENDER || me?.role == User.UserRole.LENDER_ADMIN)
                    && file.approvalState != FileItem.ApprovalState.APPROVED) {
                // These fields are set on the file while the menu is built, before any choice is
                // made. They then travel with it if the upload option is picked.
                file.attachment = currentTask
                file.localPath = loan!!.getMilestoneDateForTask(currentTask!!)
                options.add(getString(R.string.upload_to_los))
                handlers.add(Runnable { uploadToLos(file) })
            }

            // Cancel Option
            options.add(getString(R.string.cancel))
            handlers.add(Runnable { })

            // setItems needs an array, so the list is copied into one of the same size.
            val array = arrayOfNulls<CharSequence>(options.size)
            options.toArray(array)

            val builder = AlertDialog.Builder(this)
            builder.setTitle(null as CharSequence?)
            builder.setItems(array, DialogInterface.OnClickListener { _, which -> handlers[which].run() })
            builder.create().show()
        }

        private fun uploadToLos(file: FileItem) {
            // Set so that returning from the approval screen reloads the accounts. loan and its
            // owner must be non-null.
            awaitingResult = true
            startActivity(ApproveFileActivity.createFileIntent(this, file, loan!!.loanId, loan!!.owner!!.userId))
        }
    }
