/*
 * Shows the user's accounts and files so they can pick files to link to a task, working in either
 * borrower or lender mode. onStart wires the adapter listener and loads data for the current mode.
 * Borrower mode pairs all accounts, with files fetched for the owned default account, with the
 * accounts already linked to the task. Lender mode builds one synthetic default account from
 * loan-folder files not yet linked to any account. The adapter holds the checked file ids, which
 * are carried across state saves, and the done item sends them through LoanRepository.linkTask
 * before returning to the task screen.
 */
package io.pridevia.pridevia.presentation.activities.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.core.util.Pair
import androidx.core.view.MenuItemCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.binding.AccountsBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.file.SelectFileActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.utils.ViewUtils
import io.pridevia.pridevia.adapters.AccountFileAdapter
import java.util.Locale

class AccountsActivity : BaseActivity() {
  private var task: Task? = null
  private var binding: AccountsBinding? = null
  /**
   * In borrower mode this is the account that is both default and owner, with its files loaded; in
   * lender mode it is the synthetic account built in loadLenderAccounts. loadSelectedFiles looks
   * up checked ids among its files.
   */
  private var defaultAccount: Workspace? = null
  private var adapter: AccountFileAdapter? = null
  private var accounts: MutableList<Workspace> = mutableListOf()
  /**
   * Accounts already linked to the task. They are used to preselect files, to exclude
   * already-linked files when opening an account, and to fill in existing files when linking in
   * lender mode.
   */
  private var linkedAccounts: List<Workspace>? = mutableListOf()
  /**
   * Current search query; applySearch filters only when it is non-empty.
   */
  private val searchString = StringBuilder()
  /**
   * Checked document ids kept across state saves; onCreate hands them to the adapter.
   */
  private var selectedFiles: HashSet<String>? = HashSet()

  companion object Launcher {
    private val TAG = AccountsActivity::class.java.simpleName

    fun start(context: Context, task: Task?) {
      XLog.tag(TAG).d("Start $TAG")
      val intent = Intent(context, AccountsActivity::class.java)
      // The extra is added only for a non-null task; onCreate and the saved state read it back
      // under the same key.
      task?.run { intent.putExtra("EXTRA_TASK", task) }
      context.startActivity(intent)
    }

    fun start(activity: Activity, task: Task?) {
      XLog.tag(TAG).d("Start $TAG")
      val intent = Intent(activity, AccountsActivity::class.java)
      task?.run { intent.putExtra("EXTRA_TASK", task) }
      // Unlike the Context overload, this one starts the screen for a result under request code
      // 2043.
      activity.startActivityForResult(intent, 2043)
    }
  }

  private fun setLoading(loading: Boolean) {
    if (loading) {
      // Touches are blocked while progress shows, so the selection and the done item cannot change
      // during a request.
      blockTouches()
      showProgress(getString(R.string.please_wait), getString(R.string.loading))
    } else {
      unblockTouches()
      hideProgress()
    }
  }

  fun setSearchQuery(query: String) {
    // The shared builder is cleared and refilled, so applySearch always sees only the latest
    // query.
    searchString.setLength(0)
    searchString.append(query)
    applySearch()
  }

  private fun loadSelectedFiles(): Flowable<Pair<String, List<String>>> {
    // Each checked id maps to the matching file in defaultAccount's files, and unmatched ids are
    // dropped. The rest are grouped by accountId, giving one emission per account. For example,
    // checked a1 and a2 from account A plus b1 from B give two pairs: (A, ids) and (B, ids).
    return Flowable.fromIterable(adapter!!.getCheckedFileIds())
      .map { s -> defaultAccount!!.files!!.firstOrNull { s == it?.documentId } }
      .filter { null != it }
      .groupBy { it!!.accountId }
      .flatMap { it.toList().toFlowable() }
      .filter { !it.isNullOrEmpty() }
      .map {
        // Every file in a group shares the accountId it was grouped by, so the first file is
        // enough.
        val s = it[0]!!.accountId
        // The list for this account is extended with the files that account already holds among
        // linkedAccounts, so those ids are sent along with the new selection.
        val list = addMissingFiles(if (linkedAccounts != null) linkedAccounts!! else ArrayList(), it)
        Pair(s, list)
      }
      .map { pair ->
        Pair(pair.first, getDocumentIds(pair.second!!))
      }
  }

  private fun loadBorrowerAccounts() {
    setLoading(true)

    // Accounts already linked to this task.
    val observableAccounts = LoanRepository.getAccounts(task!!.taskId)

    // default account + files
    val defaultAccountsObservable = LoanRepository.getAllAccounts()
      .flatMap { Flowable.fromIterable(it) }
      .flatMap { account ->
        XLog.tag(TAG).d("account: ${account.name} id: ${account.id}")
        // Only an account flagged both default and owner gets its files fetched and becomes
        // defaultAccount; every other account passes through unchanged.
        val cond = account.defaultAccount && account.owner
        if (cond) {
          defaultAccount = account
          // files
          LoanRepository.getFile(account.id)
            .map { files ->
              account.files = files
              // The same account object is emitted with its files attached.
              return@map account
            }
        } else Flowable.just(account)
      }
      .toList()
      .toFlowable()

    // zipWith pairs the collected account list with the linked-account list; handleAccounts
    // receives both as one pair.
    val disposable = defaultAccountsObservable.zipWith(observableAccounts) { accountsWithDefaultAccount: MutableList<Workspace>, publicAccounts: List<Workspace> ->
      return@zipWith kotlin.Pair(accountsWithDefaultAccount, publicAccounts)
    }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        handleAccounts(it)
      }, {
        setLoading(false)
        showError(it)
        XLog.tag(TAG).e("onError", it)
      })

    compositeDisposable.add(disposable)
  }

  private fun loadLenderAccounts() {
    setLoading(true)

    // The cast lets the elements be treated as nullable workspaces in the stream below.
    val observableAccounts = LoanRepository.getAccounts(task!!.taskId) as Flowable<List<Workspace?>?>

    // take(1) uses only the first loan-folder emission. Each file is tagged with its owning
    // account's id, which loadSelectedFiles later groups on.
    val getLoansObservable = LoanRepository.getLoans(task!!.loanFolderId)
      .take(1)
      .flatMap { Flowable.fromIterable(it) }
      .flatMap { account: Workspace ->
        account.files!!.forEach { fileItem ->
          fileItem?.accountId = account.id
        }
        // All accounts' files are flattened into one stream, then duplicates are removed and the
        // list is sorted newest first.
        Flowable.fromIterable(account.files)
      }
      .distinct()
      .toSortedList { lhs, rhs -> compareFilesByDate(lhs, rhs) }

    val disposable = getLoansObservable
      .flatMap { loanFolderFiles ->
        val updatedLoanFolderFiles = ArrayList(loanFolderFiles)
        observableAccounts
          .flatMap { Flowable.fromIterable(it) }
          .map { account: Workspace ->
            loanFolderFiles.forEach { loanFile ->
              val isSameAccount = loanFile?.accountId == account.id
              if (isSameAccount) {
                // A loan file already present in the files of the linked account with the same id
                // is removed, leaving only unlinked files. For example, file f from account A is
                // dropped if linked account A already lists f.
                val contains = account.files!!.contains(loanFile)
                if (contains) {
                  updatedLoanFolderFiles.remove(loanFile)
                }
              }
            }
            return@map account
          }
          .toList()
          .map {
            return@map Pair(updatedLoanFolderFiles, it)
          }
      }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        setLoading(false)
        linkedAccounts = it.second
        // A synthetic account marked default and owner holds the remaining files and becomes the
        // only entry shown.
        val account = Workspace().apply {
          this.defaultAccount = true
          this.owner = true
          this.files = ArrayList(it.first!!)
        }
        accounts = mutableListOf()
        accounts.add(account)
        defaultAccount = account
        XLog.tag(TAG).d("getLoanFolderAccounts success ${it.first!!.size}")
        applySearch()
      }, {
        setLoading(false)
        XLog.tag(TAG).e("getLoanFolderAccounts error", it)
        showError(it)
      })

    compositeDisposable.add(disposable)
  }

  private fun getDocumentIds(files: List<FileItem?>): List<String> {
    val ids = ArrayList<String>()
    for (file in files) {
      // Every file and its documentId are assumed non-null; a null throws.
      ids.add(file!!.documentId!!)
    }
    return ids
  }

  private fun hasSelectedFiles(): Boolean {
    return adapter!!.getCheckedFileIds().isNotEmpty()
  }

  private fun linkTaskToBorrowerAccount() {
    if (defaultAccount == null) {
      XLog.tag(TAG).e("default account is null")
      return
    }

    setLoading(true)
    val ids = ArrayList(adapter!!.getCheckedFileIds())
    // All checked ids go in one linkTask call against the default account's id.
    val disposable = LoanRepository.linkTask(ids, defaultAccount!!.id, 1, task!!.taskId)
      .take(1)
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
          setLoading(false)
          XLog.tag(TAG).d("linkTask [SUCCESS], loaded task with id = " + it!!.taskId)
          // The task from linkTask is passed back to the tasks screen.
          TasksAccountsActivity.returnToTasks(this, it)
        },
        {
          setLoading(false)
          XLog.tag(TAG).e("linkTask [FAILURE], error: " + it.message, it)
          showError(it)
        })
    compositeDisposable.add(disposable)
  }

  private fun linkTaskToLenderAccount() {
    XLog.tag(TAG).d("linkTaskWithAccountForLender")
    if (defaultAccount == null) {
      XLog.tag(TAG).e("default account is null")
    }
    val set = adapter!!.getCheckedFileIds()
    // With nothing checked, the screen closes without any request.
    if (set.isEmpty()) {
      XLog.tag(TAG).e("no files selected")
      finish()
      return
    }
    setLoading(true)

    val disposable = loadSelectedFiles()
      .concatMap {
        val ids = ArrayList(it.second!!)
        LoanRepository.linkTask(ids, it.first, 1, task!!.taskId)
      }
      .toList()
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({
        setLoading(false)
        XLog.tag(TAG).d("linkTask [SUCCESS], loaded task with id = ${it.size}")
        // The last task returned is used; an empty result simply closes the screen.
        if (it.isEmpty()) finish() else TasksAccountsActivity.returnToTasks(this, it[it.size - 1])
      }, {
        setLoading(false)
        XLog.tag(TAG).e("linkTask [FAILURE], error: " + it.message, it)
        showError(it)
      })
    compositeDisposable.add(disposable)
  }

  /**
   * The result starts with deltas and appends each file of the matching linked account that deltas
   * lacks. For example, deltas [f1] with linked account A holding [f1, f2] gives [f1, f2]. deltas
   * must be non-empty because its first element is read; loadSelectedFiles filters out empty
   * groups first.
   */
  private fun addMissingFiles(list: List<Workspace>, deltas: List<FileItem?>): MutableList<FileItem?> {
    val accId = deltas[0]!!.accountId
    val accounts = ArrayList(deltas)

    list.forEach { account ->
      val files = account.files

      val sameAccount = accId == account.id
      val hasFiles = files != null && files.isNotEmpty()
      if (sameAccount && hasFiles) {
        files!!.forEach { file ->
          val uploadedFile = deltas.contains(file)
          if (!uploadedFile) {
            accounts.add(file)
          }
        }
      }
    }

    return accounts
  }

  // Newest files first, files without a date last
  private fun compareFilesByDate(lhs: FileItem?, rhs: FileItem?): Int {
    return when {
      lhs?.createdDate == null && rhs?.createdDate == null -> 0
      lhs?.createdDate == null -> 1
      // When both dates exist the arguments are swapped, so a later lhs compares as smaller and
      // sorts first.
      rhs?.createdDate == null -> -1
      else -> rhs.createdDate!!.compareTo(lhs.createdDate)
    }
  }

  private fun applySearch() {
    if (searchString.isNotEmpty()) {
      // Matching is a case-insensitive substring test on the account name in the default locale;
      // an account with a null name never matches.
      val s = searchString.toString().toLowerCase(Locale.getDefault())
      var filteredAccounts = mutableListOf<Workspace>()
      for (account in accounts) {
        if (account.name?.toLowerCase(Locale.getDefault())?.contains(s) == true) {
          filteredAccounts.add(account)
        }
      }
      adapter!!.setAccountsAndFiles(filteredAccounts)
      if (filteredAccounts.isNotEmpty()) {
        // The list jumps back to the top whenever the filter finds results.
        binding!!.accountRecyclerView.scrollToPosition(0)
      }
    } else {
      adapter!!.setAccountsAndFiles(accounts)
    }
    // Rebuilding the menu re-runs onPrepareOptionsMenu, which updates the done item.
    invalidateOptionsMenu()
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Request code 2041 matches onFileCheckedChanged; the picker's answer sets that file's checked
    // state in the adapter.
    if (requestCode == 2041 && resultCode == Activity.RESULT_OK) {
      val selected = SelectFileActivity.isSelected(data!!, false)
      val fileId = SelectFileActivity.getFileId(data)
      adapter!!.setFileChecked(fileId, selected)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = AccountsBinding.inflate(layoutInflater)
    setTitle(R.string.my_accounts_title)
    setContentView(binding!!.root)
    task = intent.getParcelableExtra("EXTRA_TASK")

    if (savedInstanceState != null) {
      // Saved state overrides the task read from the intent.
      task = savedInstanceState.getParcelable("EXTRA_TASK")
      selectedFiles = savedInstanceState.getSerializable("EXTRA_SELECTED_FILES") as HashSet<String>?
    }

    adapter = AccountFileAdapter(7)
    adapter!!.setAccountsSectionTitle(getString(R.string.connected_accounts))
    adapter!!.setFilesSectionTitle(getString(R.string.uploaded_files))
    adapter!!.setCheckedFileIds(selectedFiles as Set<String>)

    val linearLayoutManager = LinearLayoutManager(this)
    // The adapter is attached to the list only in onStart.
    binding!!.accountRecyclerView.layoutManager = linearLayoutManager
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.accounts, menu)
    val menuItem = menu.findItem(R.id.action_search)
    if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
      // Search is hidden in lender mode, but its listener is still set up.
      menuItem.isVisible = false
    }
    val searchView = MenuItemCompat.getActionView(menuItem) as SearchView
    ViewUtils.setupSearchView(searchView)
    searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextSubmit(query: String): Boolean {
        searchView.clearFocus()
        // Returning false leaves submit to the SearchView's default handling; filtering already
        // runs on every text change.
        return false
      }

      override fun onQueryTextChange(newText: String): Boolean {
        setSearchQuery(newText)
        return true
      }
    })
    return super.onCreateOptionsMenu(menu)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == R.id.done) {
      if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) {
        linkTaskToBorrowerAccount()
      } else if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
        linkTaskToLenderAccount()
      }
    }
    // Every menu item is reported as handled.
    return true
  }

  override fun onPrepareOptionsMenu(menu: Menu): Boolean {
    val menuItem = menu.findItem(R.id.done)
    // Done is enabled only while at least one file is checked.
    menuItem.isEnabled = hasSelectedFiles()
    return true
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {
    super.onRestoreInstanceState(savedInstanceState)
    task = savedInstanceState.getParcelable("EXTRA_TASK")
    selectedFiles = savedInstanceState.getSerializable("EXTRA_SELECTED_FILES") as HashSet<String>?
  }

  override fun onSaveInstanceState(savedInstanceState: Bundle) {
    savedInstanceState.putParcelable("EXTRA_TASK", task)
    // The adapter's checked set is cast to HashSet so it can be stored as Serializable.
    selectedFiles = adapter!!.getCheckedFileIds() as HashSet<String>?
    savedInstanceState.putSerializable("EXTRA_SELECTED_FILES", selectedFiles)
    super.onSaveInstanceState(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    // onStart reattaches the adapter and reloads data each time the screen becomes visible, so
    // returning from another screen refetches the accounts.
    binding!!.accountRecyclerView.adapter = adapter
    adapter!!.setListener(object : AccountFileAdapter.Listener {
      override fun onAccountClicked(account: Workspace?, position: Int) {
        // Files already linked to the clicked account are passed as an exclusion set, together
        // with the current selection and the default account's id.
        val filesToExclude = HashSet<String?>()

        linkedAccounts!!.forEach {
          val sameAccount = account!!.id == it.id
          val hasFiles = it.files != null
          if (sameAccount && hasFiles) {
            it.files!!.forEach { file ->
              filesToExclude.add(file?.documentId)
            }
          }
        }

        AccountFilesActivity.startWithDefaults(this@AccountsActivity,
          account,
          task,
          filesToExclude as Set<String>,
          defaultAccount?.id,
          adapter!!.getCheckedFileIds(),
          true)
      }

      override fun onFileSelectionChanged(file: FileItem?, checked: Boolean, position: Int) {
        // A selection change re-evaluates whether done is enabled.
        invalidateOptionsMenu()
      }

      override fun onFileClicked(account: Workspace?, file: FileItem?, position: Int) {}

      override fun onFileCheckedChanged(account: Workspace?, file: FileItem?, checked: Boolean, position: Int) {
        // Toggling a file opens SelectFileActivity; the adapter is updated only once its result
        // arrives in onActivityResult.
        startActivityForResult(SelectFileActivity.createIntent(this@AccountsActivity, file, checked),
          2041)
      }
    })

    if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) {
      loadBorrowerAccounts()
    } else if (AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) {
      loadLenderAccounts()
    }
  }

  private fun handleAccounts(it: kotlin.Pair<List<Workspace>?, List<Workspace>?>) {
    setLoading(false)
    accounts = it.first as MutableList<Workspace>
    linkedAccounts = it.second as List<Workspace>

    val originalSelection = adapter!!.getCheckedFileIds()
    val defAccount = defaultAccount
    // Preselection happens only when nothing is checked yet, such as when no saved selection
    // exists. It checks every file already linked to the default account; for example, if linked
    // account D holds d1 and d2, both start checked.
    if (originalSelection.isEmpty() && defAccount != null) {
      val filesToSelect = HashSet<String?>()
      linkedAccounts!!.forEach {
        if (defAccount.id == it.id && it.files != null) {
          it.files!!.forEach { file ->
            filesToSelect.add(file?.documentId)
          }
        }
      }
      adapter!!.setCheckedFileIds(filesToSelect as Set<String>)
    }
    applySearch()
  }
}
