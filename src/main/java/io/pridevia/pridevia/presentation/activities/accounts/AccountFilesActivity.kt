/*
 * Shows one account's files in a searchable list and, when a task is passed in, lets the user pick
 * which of those files to link to that task. onCreate reads the account, task, preselected ids and
 * flags from the intent and builds the adapter. onStart fetches the files from LoanRepository;
 * each fetch, search change or restore then runs updateUi, which filters the cached list and
 * pushes it, with the selection, to the adapter. selectedFileIds is the shared selection:
 * checkboxes, the per-file screen (request 2041) and the added-files result (request 2025) all
 * edit it, and the done item sends it through linkTask. FileItemListener handles taps on rows and
 * runs the rename and delete dialogs, reloading the files after either succeeds.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.binding.AccountFilesBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.pridevia.pridevia.presentation.activities.file.SelectFileActivity
import io.pridevia.pridevia.presentation.activities.loan_folder.DeleteLoanActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.fragments.FileViewFragment
import io.pridevia.pridevia.adapters.FileListAdapter
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale

/**
 * Implements View.OnClickListener only for the delete-account button wired in onCreate.
 */
class AccountFilesActivity : BaseActivity(), View.OnClickListener {
    private var account: Workspace? = null
    private var task: Task? = null
    /**
     * Ids chosen for linking. onCreate sets it from the intent extra or to an empty set, so the !!
     * uses after onCreate depend on that.
     */
    private var selectedFileIds: MutableSet<String?>? = null
    /**
     * Set only through startWithDefaults. When present, linkTask makes a second call that links
     * defaultSelectedFileIds to this account.
     */
    private var defaultAccountId: String? = null
    private var defaultSelectedFileIds: MutableSet<String?>? = null

    /**
     * Ids returned by request 2025. They are merged into the selection at once, and
     * onRestoreInstanceState merges them again and clears the field if it is still set.
     */
    private var addedFileIds: Set<String>? = null
    /**
     * One-shot flag. start and startWithDefaults always pass true; setFiles clears it once it
     * auto-selects a file.
     */
    private var selectFirstFile: Boolean = false
    /**
     * Sent to linkTask as 1 when true and 0 when false.
     */
    private var overrideFiles: Boolean = false
    /**
     * Full, unfiltered list from the last load; updateUi derives the shown rows from it.
     */
    private var files: ArrayList<FileItem>? = null
    /**
     * An empty string means no filter; onCreate starts it as "".
     */
    private var searchQuery: String? = null

    private var adapter: FileListAdapter? = null
    private var binding: AccountFilesBinding? = null
    /**
     * Created with the activity, so the listener holds this activity for its whole life.
     */
    private val fileListener : FileListAdapter.FileActionListener = FileItemListener(this)

    /**
     * Enables the done item and blocks the first-file auto-selection.
     */
    private val hasSelection
        get() = selectedFileIds!!.isNotEmpty()

    /**
     * Needs account, files, searchQuery and adapter to be non-null, so it can only run after
     * onCreate has set them.
     */
    private fun updateUi() {
        binding!!.accountNameTextView.text = this.account!!.name
        binding!!.accountOwnerTextView.text = this.account!!.fullName

        // A non-null profile shows the checking-type label; otherwise the label takes no space.
        if (account!!.profile != null) {
            binding!!.accountTypeTextView.visibility = View.VISIBLE
            binding!!.accountTypeTextView.setText(R.string.account_files_type_checking)
        } else {
            binding!!.accountTypeTextView.visibility = View.GONE
        }

        // Matching lowercases both sides with the default locale and tests for a substring. For
        // example, the query "Pay" matches "payslip.pdf" and "May_Pay.pdf" but not "invoice.pdf".
        if (searchQuery!!.isNotEmpty()) {
            val query = searchQuery!!.toLowerCase(Locale.getDefault())
            val filesSearchResult = ArrayList<FileItem>()
            for (file in files!!) {
                val title = file.fileName!!.toLowerCase(Locale.getDefault())
                if (title.contains(query, ignoreCase = false)) {
                    filesSearchResult.add(file)
                }

            }
            adapter!!.setFiles(this, filesSearchResult)

            if (filesSearchResult.isNotEmpty()) {
                // Jumps to the first match after filtering; it is skipped when nothing matches,
                // since there is no row 0 to scroll to.
                binding!!.recyclerView.scrollToPosition(0)
            }

        } else {
            adapter!!.setFiles(this, files!!)
        }

        // The selection is pushed after the list so the adapter can mark the checked rows of the
        // list it now shows.
        adapter!!.setSelectedIds(this.selectedFileIds as Set<String>?)
    }

    /**
     * Replaces the contents of the existing list in place, so the files reference stays the same
     * object.
     */
    private fun setFiles(files: List<FileItem>) {
        this.files!!.clear()
        this.files!!.addAll(files)

        // Select first file if needed
        if (selectFirstFile && !hasSelection && files.isNotEmpty()) {
            selectedFileIds!!.add(files[0].documentId)
            // Refreshes the menu so the done item becomes enabled for the new selection.
            invalidateOptionsMenu()
            selectFirstFile = false
        }
    }

    /**
     * Saves state under the same keys the intent uses; the query goes under EXTRA_SEARCH_RESULT.
     * The set and list are copied into HashSet and ArrayList so the bundle can store them. The
     * default account id and default files are read again from the intent by onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("EXTRA_ACCOUNT", account)
        outState.putParcelable("EXTRA_TASK", task)
        outState.putSerializable(
            "EXTRA_SELECTED_FILE_IDS",
            HashSet(selectedFileIds)
        )
        outState.putBoolean(
            "EXTRA_SELECT_FIRST_FILE",
            selectFirstFile
        )
        outState.putBoolean(
            "EXTRA_OVERRIDE_FILES",
            overrideFiles
        )
        outState.putParcelableArrayList("EXTRA_FILES", ArrayList(files!!))
        outState.putString(
            "EXTRA_SEARCH_RESULT",
            searchQuery
        )

        super.onSaveInstanceState(outState)
    }

    /**
     * The framework calls this after onStart, so these values replace what onCreate read from the
     * intent. The load that onStart started later replaces files with fresh data.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        account = savedInstanceState.getParcelable("EXTRA_ACCOUNT")
        task = savedInstanceState.getParcelable("EXTRA_TASK")
        selectedFileIds =
            savedInstanceState.getSerializable("EXTRA_SELECTED_FILE_IDS") as HashSet<String?>?

        if (addedFileIds != null) {
            selectedFileIds!!.addAll(addedFileIds!!)
            addedFileIds = null
        }

        selectFirstFile =
            savedInstanceState.getBoolean("EXTRA_SELECT_FIRST_FILE", false)
        overrideFiles =
            savedInstanceState.getBoolean("EXTRA_OVERRIDE_FILES", false)
        files =
            savedInstanceState.getParcelableArrayList("EXTRA_FILES")
        // Bundle.getString returns the default when the key is missing or its value is null, so
        // searchQuery stays non-null for updateUi.
        searchQuery = savedInstanceState.getString("EXTRA_SEARCH_RESULT", "")
        updateUi()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.account_files, menu)
        // Each change of the search text goes to setSearchQuery, which refilters immediately.
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                setSearchQuery(query)
            }
        })

        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The done item appears only in task mode and is enabled only when at least one id is
        // selected.
        menu.findItem(R.id.done).isVisible = task != null
        menu.findItem(R.id.done).isEnabled = hasSelection
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.done) {
            linkTask()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * updateUi first shows the cached list (empty on first start), then a fresh load runs and
     * invalidateOptionsMenu refreshes the done item.
     */
    override fun onStart() {
        super.onStart()
        updateUi()
        loadFiles()
        invalidateOptionsMenu()
    }

    /**
     * Touches stay blocked and progress stays visible until the first emission or the error.
     * take(1) ends the subscription after the first list, and the disposable goes to
     * compositeDisposable.
     */
    private fun loadFiles() {
        blockTouches()
        showProgress(
            getString(R.string.please_wait), getString(R.string.account_files_loading))

        val disposable = LoanRepository
            .getFile(account!!.id)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                unblockTouches()
                hideProgress()

                // setFiles runs before updateUi so that an auto-selected first file is included in
                // the ids sent to the adapter.
                setFiles(it)
                updateUi()
                XLog.tag(TAG).d("getFilesForAccount [SUCCESS], loaded " + it.size + " fileInfos")

            }, Consumer {
                unblockTouches()
                hideProgress()

                XLog.tag(TAG).d("getFilesForAccount [FAILURE], error: " + it.message, it)
                showError(it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Relies on task being set, which holds because the done item is visible only when task is
     * non-null.
     */
    private fun linkTask() {
        blockTouches()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))

        // Copies the selection into a list for the repository call; the order follows the set's
        // iteration.
        val fileIdsArray = ArrayList(selectedFileIds!! as Set<String>)
        val disposable = LoanRepository
            .linkTask(fileIdsArray, account!!.id, if (overrideFiles) 1 else 0, this.task!!.taskId)
            .take(1)
            .flatMap(Function<Task, Flowable<Task>> { task ->
                // Re-link the default files to the default account
                if (defaultAccountId != null) {
                    // Example: with selection {A} and default files {X}, the first call links A
                    // using the override flag, then this call links X using 1. The task from this
                    // second call reaches the success handler. The !! needs the default file set
                    // whenever a default account id was given.
                    return@Function LoanRepository
                        .linkTask(
                            java.util.ArrayList(defaultSelectedFileIds!! as Set<String>),
                            defaultAccountId,
                            1,
                            this.task!!.taskId
                        ) as Flowable<Task>
                } else {
                    // Without a default account, the task from the first call passes through
                    // unchanged.
                    return@Function Flowable.just(task)
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                unblockTouches()
                hideProgress()

                XLog.tag(TAG).d("linkTask [SUCCESS], loaded task with id = " + it.taskId)
                TasksAccountsActivity.returnToTasks(this, it)
            }, Consumer {
                unblockTouches()
                hideProgress()

                XLog.tag(TAG).d("linkTask [FAILURE], error: " + it.message, it)
                showError(it)
            })
        compositeDisposable.add(disposable)
    }


    /**
     * Stores the query and refilters at once; called for every change of the search text.
     */
    fun setSearchQuery(query: String?) {
        this.searchQuery = query
        updateUi()
    }

    /**
     * Results other than RESULT_OK are ignored. Request 2041 comes from onFileMenuClick. The
     * adapter sees the new selection on the next updateUi.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 2025) {
            if (resultCode == Activity.RESULT_OK) {
                // Stored in the field that onRestoreInstanceState also merges and clears, as well
                // as added to the selection here.
                addedFileIds =
                    data!!.getSerializableExtra("EXTRA_ADDED_FILE_IDS") as HashSet<String>
                selectedFileIds!!.addAll(addedFileIds!!)
            }
        } else if (requestCode == 2041) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing flag reads as false, so such a result removes the file from the
                // selection.
                val isSelected = SelectFileActivity
                    .isSelected(data!!, false)
                val fileId = SelectFileActivity.getFileId(data)

                if (isSelected) {
                    selectedFileIds!!.add(fileId)
                } else {
                    selectedFileIds!!.remove(fileId)
                }
            }
        }
    }

    /**
     * Receives the adapter's row callbacks. As a nested class in this file, it reads the
     * activity's private fields directly.
     */
    class FileItemListener(private val activity: AccountFilesActivity) : FileListAdapter.FileActionListener {

        /**
         * Only files with hasAccess respond. In task mode the per-file screen opens with the
         * file's current selected state under request 2041; otherwise the file opens in the
         * viewer.
         */
        override fun onFileMenuClick(file: FileItem, checked: Boolean, position: Int) {
            if (file!!.hasAccess!!) {
                if (activity.task != null) {
                    val selectedFileIds = activity.selectedFileIds!!
                    val isSelected = selectedFileIds.contains(file.documentId)
                    activity
                        .startActivityForResult(
                            SelectFileActivity
                                .createIntent(
                                    activity,
                                    file,
                                    isSelected
                                ), 2041
                        )
                } else {
                    FileViewActivity
                        .start(
                            activity,
                            file.fileName,
                            file.link,
                            FileViewFragment.SourceType.SOURCE_ACCOUNT,
                        )
                }
            }
        }
        /**
         * Opens the rename/delete menu for any row, whether or not a task is set or the file has
         * access.
         */
        override fun onFileClick(file: FileItem, position: Int) {
            val account = activity.account
            showFileOptions(account, file)
        }

        /**
         * In task mode the checkbox edits the selection and refreshes the done item. Without a
         * task, checking an accessible file opens it in the viewer instead, and the selection is
         * not touched.
         */
        override fun onFileChecked(file: FileItem, checked: Boolean, position: Int) {
            if (activity.task != null) {
                if (checked) {
                    val selectedFileIds = activity.selectedFileIds!!
                    selectedFileIds.add(file!!.documentId)
                } else {
                    val selectedFileIds = activity.selectedFileIds!!
                    selectedFileIds.remove(file!!.documentId)
                }
                activity.invalidateOptionsMenu()
            } else if (file!!.hasAccess!!) {
                FileViewActivity
                    .start(
                        activity,
                        file.fileName,
                        file.link,
                        FileViewFragment.SourceType.SOURCE_ACCOUNT,
                    )
            }
        }

        /**
         * FileOptionsListener maps item 0 to rename and item 1 to delete, so the order of the
         * array resource must match.
         */
        private fun showFileOptions(account: Workspace?, file: FileItem?) {

            val dialog = AlertDialog.Builder(activity)
            dialog.setTitle(null as CharSequence?)

            dialog.setItems(
                R.array.file_in_account_menu_options,
                FileOptionsListener(file, account))

            val alert = dialog.create()
            alert.show()
        }

        private fun showRenameDialog(file: FileItem?) {
            val builder = AlertDialog.Builder(
                activity)
            builder.setTitle(R.string.rename_file)

            // Passing the content view as parent with attachToRoot false gives the layout
            // parameters while leaving the view for the dialog to hold.
            val dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.rename_dialog, activity.findViewById<ViewGroup>(android.R.id.content), false)

            val input = dialogView.findViewById<EditText>(R.id.inputEditText)
            // The field starts with the current name, so the user edits it rather than retyping
            // it.
            input.setText(file!!.fileName)

            builder.setView(dialogView)
            builder.setPositiveButton(R.string.ok, RenameConfirmListener(input, file))
            builder.setNegativeButton(R.string.item_cancel, DismissDialogListener)

            builder.show()
        }

        private fun showDeleteDialog(account: Workspace?, file: FileItem?) {
            val builder = AlertDialog.Builder(
                activity)
            builder.setTitle(R.string.are_you_sure_delete_file)
            // Deletion starts only from the positive button; cancel closes the dialog without
            // calling the repository.
            builder.setPositiveButton(R.string.ok, DeleteConfirmListener(file, account))
            builder.setNegativeButton(R.string.item_cancel, CancelDialogListener)

            builder.show()
        }

        /**
         * Reloads the files so the new name shows; loadFiles shows its own progress.
         */
        inner class RenameSuccessConsumer : Consumer<Boolean> {

            override fun accept(result: Boolean) {
                activity.hideProgress()

                activity.loadFiles()
            }
        }


        /**
         * Hides progress and shows the error; the file list is not reloaded.
         */
        inner class RenameErrorConsumer : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                activity.hideProgress()
                activity.showError(throwable)
                XLog.tag(TAG).e("onError", throwable)
            }
        }


        /**
         * The name is read from the field when OK is tapped and sent as typed. Unlike delete, this
         * chain has no take(1).
         */
        inner class RenameConfirmListener(private val input: EditText, private val file: FileItem) :
            DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, id: Int) {
                val fileName = input.text.toString()

                activity.showProgress(activity.getString(R.string.please_wait),
                    activity.getString(R.string.loading))
                val disposable = LoanRepository.renameFile(file.documentId, fileName)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(RenameSuccessConsumer(),
                        RenameErrorConsumer())
                activity.compositeDisposable.add(disposable)
            }
        }

        /**
         * Reloads the files so the deleted file leaves the list.
         */
        inner class DeleteSuccessConsumer : Consumer<Boolean> {

            override fun accept(result: Boolean?) {
                activity.hideProgress()

                activity.loadFiles()
            }
        }


        inner class DeleteErrorConsumer : Consumer<Throwable> {

            override fun accept(throwable: Throwable) {
                activity.hideProgress()
                activity.showError(throwable)
                XLog.tag(TAG).e("onError", throwable)
            }
        }

        /**
         * Needs both file and account to be non-null. take(1) handles only the first result of the
         * delete.
         */
        inner class DeleteConfirmListener(private val file: FileItem?, private val account: Workspace?) :
            DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, id: Int) {
                activity.showProgress(activity.getString(R.string.please_wait),
                    activity.getString(R.string.loading))
                val disposable = LoanRepository.deleteFile(file!!.documentId, account!!.id)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(DeleteSuccessConsumer(),
                        DeleteErrorConsumer())
                activity.compositeDisposable.add(disposable)
            }
        }

        /**
         * Cancels the dialog; a single shared object serves every rename dialog.
         */
        object DismissDialogListener : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.cancel()
            }
        }

        /**
         * Same behaviour as DismissDialogListener, used by the delete dialog.
         */
        object CancelDialogListener : DialogInterface.OnClickListener {

            override fun onClick(dialog: DialogInterface, id: Int) {
                dialog.cancel()
            }
        }

        inner class FileOptionsListener(
            private val file: FileItem?,
            private val account: Workspace?) : DialogInterface.OnClickListener {

            /**
             * Options other than 0 and 1 do nothing.
             */
            override fun onClick(di: DialogInterface, option: Int) {
                when (option) {
                    0 -> showRenameDialog(file)
                    1 -> showDeleteDialog(account, file)
                }
            }
        }
    }

    companion object {

        private val TAG = AccountFilesActivity::class.java.simpleName

        /**
         * Always requests first-file auto-selection. canDelete controls whether the delete-account
         * bar is shown.
         */
        fun start(
            context: Context,
            account: Workspace?,
            task: Task?,
            defaultFileIds: Set<String>?,
            overrideFiles: Boolean,
            canDelete: Boolean
        ) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, AccountFilesActivity::class.java)
                .putExtra("EXTRA_ACCOUNT", account)

            if (task != null) {
                intent.putExtra("EXTRA_TASK", task)
            }

            if (defaultFileIds != null) {
                intent.putExtra(
                    "EXTRA_SELECTED_FILE_IDS",
                    HashSet(defaultFileIds)
                )
            }

            intent
                .putExtra("EXTRA_SELECT_FIRST_FILE", true)
                .putExtra("EXTRA_OVERRIDE_FILES", overrideFiles)
                .putExtra("EXTRA_CAN_DELETE", canDelete)

            context.startActivity(intent)
        }

        /**
         * Adds the default account and default files that linkTask links in its second call. It
         * sets no EXTRA_CAN_DELETE, so onCreate reads false and hides the delete bar.
         */
        fun startWithDefaults(
            context: Context,
            account: Workspace?,
            task: Task?,
            selectedFileIds: Set<String>?,
            defaultAccountId: String?,
            defaultSelectedFileIds: Set<String>?,
            overrideFiles: Boolean
        ) {
            XLog.tag(TAG).d("Start $TAG")
            val intent = Intent(context, AccountFilesActivity::class.java)
                .putExtra("EXTRA_ACCOUNT", account)

            if (task != null) {
                intent.putExtra("EXTRA_TASK", task)
            }

            if (selectedFileIds != null) {
                intent.putExtra(
                    "EXTRA_SELECTED_FILE_IDS",
                    HashSet(selectedFileIds)
                )
            }

            if (defaultAccountId != null) {
                intent.putExtra("EXTRA_DEFAULT_ACCOUNT_ID", defaultAccountId)
            }

            if (defaultSelectedFileIds != null) {
                intent.putExtra(
                    "EXTRA_DEFAULT_SELECTED_FILE_IDS",
                    HashSet(defaultSelectedFileIds)
                )
            }

            intent
                .putExtra("EXTRA_SELECT_FIRST_FILE", true)
                .putExtra("EXTRA_OVERRIDE_FILES", overrideFiles)
            context.startActivity(intent)
        }

        /**
         * Carries only the account, so the screen opens in browse mode, with no auto-selection and
         * no delete bar.
         */
        fun createIntent(context: Context?, account: Workspace?): Intent {
            return Intent(context, AccountFilesActivity::class.java)
                .putExtra("EXTRA_ACCOUNT", account)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Hands off to the delete flow for this account and closes this screen so the user
            // does not return to it.
            R.id.deleteAccountButton -> {
                DeleteLoanActivity
                    .startForAccount(this, account)
                finish()
            }
        }

    }

    /**
     * Reads every input from the intent. Whether a task is present decides the title and the
     * adapter mode: 1 without a task, 0 with one.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AccountFilesBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        // Extract data from intent
        this.account = intent.getParcelableExtra("EXTRA_ACCOUNT")
        this.task = intent.getParcelableExtra("EXTRA_TASK")

        val canDelete = intent.getBooleanExtra("EXTRA_CAN_DELETE", false)
        binding!!.buttonLinearLayout.visibility = if (canDelete) View.VISIBLE else View.GONE
        binding!!.deleteAccountButton.setOnClickListener(this)

        if (task != null) {
            setTitle(R.string.account_select_files_title)
        } else {
            setTitle(R.string.account_files_title)
        }

        files = ArrayList()
        // Falls back to an empty mutable set so later adds and removes always have a set to
        // change.
        selectedFileIds = intent.getSerializableExtra("EXTRA_SELECTED_FILE_IDS") as HashSet<String?>? ?: HashSet()
        selectFirstFile = intent.getBooleanExtra("EXTRA_SELECT_FIRST_FILE", false)
        overrideFiles = intent.getBooleanExtra("EXTRA_OVERRIDE_FILES", false)
        defaultAccountId = intent.getStringExtra("EXTRA_DEFAULT_ACCOUNT_ID")
        // Stays null when the extra is absent; linkTask reads it only when a default account id is
        // set.
        defaultSelectedFileIds = if (intent.getSerializableExtra("EXTRA_DEFAULT_SELECTED_FILE_IDS"
            ) != null
        ) {
            intent.getSerializableExtra("EXTRA_DEFAULT_SELECTED_FILE_IDS") as HashSet<String?>
        } else {
            null
        }

        // Starts with no filter, so updateUi shows the full list.
        this.searchQuery = ""

        // Create adapter for the list
        adapter = FileListAdapter(

            fileListener,
            if (task == null) 1 else 0
        )

        // Set up the recycler
        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.layoutManager = layoutManager
        binding!!.recyclerView.adapter = adapter
        // Nested scrolling is turned off for the list.
        binding!!.recyclerView.isNestedScrollingEnabled = false
    }
}
