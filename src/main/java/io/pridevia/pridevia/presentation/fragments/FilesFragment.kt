/*
 * Shows the user's workspaces and their uploaded files in one sectioned list, and lets the user
 * open, rename or delete those files. Each onStart builds a fresh adapter, attaches its click
 * listener and calls loadAccounts. loadAccounts fetches every workspace from LoanRepository, logs
 * each one, gathers them back into a list and passes it to updateAccountList on the main thread.
 * Rename and delete ask the repository for the change, then refreshAccounts reloads the whole
 * list. Every subscription is added to compositeDisposable, and failures go through hideProgress
 * and showError.
 */
package io.pridevia.pridevia.presentation.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.Connection.ConnectionState
import io.pridevia.pridevia.model.Connection.ConnectionStatus
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.binding.FragmentFilesBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountFilesActivity
import io.pridevia.pridevia.presentation.activities.accounts.AccountInteractionsActivity
import io.pridevia.pridevia.presentation.activities.file.FileViewActivity
import io.pridevia.pridevia.adapters.AccountFileAdapter
import com.elvishew.xlog.XLog

class FilesFragment : BaseFragment() {

    companion object {
        private val logTag = FilesFragment::class.java.simpleName
    }

    private lateinit var binding: FragmentFilesBinding
    private lateinit var adapter: AccountFileAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is inflated without the container, so its root comes back unattached for the
        // framework to add.
        binding = FragmentFilesBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onStart() {
        super.onStart()

        val activity = activity

        if (activity is MainActivity) {
            activity.setDrawerIndicatorEnabled(true)
            activity.setTitleResource(R.string.files_title)
            activity.animateBackArrow(false)
        }

        // A new adapter is created on every onStart, so coming back to this fragment drops any
        // earlier list state and loads the data again.
        adapter = AccountFileAdapter(6)
        adapter.setAccountsSectionTitle(getString(R.string.connected_accounts))
        adapter.setFilesSectionTitle(getString(R.string.uploaded_files))

        val layoutManager = LinearLayoutManager(context)
        binding.accountAndFilesRecyclerView.layoutManager = layoutManager
        binding.accountAndFilesRecyclerView.adapter = adapter

        adapter.setListener(object : AccountFileAdapter.Listener {

            override fun onAccountClicked(account: Workspace?, position: Int) {
                val authorizedUser = AuthorizedUserManager.getAuthorizedUser()
                // Only workspaces owned by the signed-in user respond to taps. The !! on the user
                // throws if no one is signed in.
                if (account!!.ownerId == authorizedUser!!.userId) {
                    if (account.profile != null) {
                        val connectionStatus = account.profile!!.status
                        if (connectionStatus != null) {
                            when (connectionStatus) {
                                // For QUESTION status, the interactions screen opens only when the
                                // state is QUESTION, INCORRECT, ERROR or DISABLED. Any other state
                                // does nothing.
                                ConnectionStatus.QUESTION -> {
                                    if (account.profile!!.state == ConnectionState.QUESTION ||
                                        account.profile!!.state == ConnectionState.INCORRECT ||
                                        account.profile!!.state == ConnectionState.ERROR ||
                                        account.profile!!.state == ConnectionState.DISABLED) {
                                        AccountInteractionsActivity.start(activity!!, account, false)
                                    }
                                }
                                // A DONE connection opens the workspace files screen. Statuses
                                // other than QUESTION and DONE, and a null status, are ignored.
                                ConnectionStatus.DONE -> {
                                    AccountFilesActivity.start(activity!!, account, null, account.memberIds, true, true)
                                }
                                else -> {
                                }
                            }
                        }
                    } else {
                        // A workspace with no connection profile goes straight to its files
                        // screen.
                        AccountFilesActivity.start(activity!!, account, null, account.memberIds, true, true)
                    }
                }
            }

            // Tapping a file opens the rename/delete menu rather than the file itself.
            override fun onFileClicked(account: Workspace?, file: FileItem?, position: Int) = showFileOptions(account, file)

            override fun onFileCheckedChanged(account: Workspace?, file: FileItem?, isSelected: Boolean, position: Int) {
                // The viewer opens only when hasAccess is true. A null hasAccess throws because of
                // the !!.
                if (file!!.hasAccess!!) {
                    FileViewActivity.start(activity!!, file.fileName, file.link, FileViewFragment.SourceType.SOURCE_ACCOUNT)
                }
            }

            override fun onFileSelectionChanged(file: FileItem?, isChecked: Boolean, position: Int) {
            }
        })

        loadAccounts()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadAccounts() {
        showLoading()

        // The per-item flatMap only logs and re-emits each workspace. toList then emits a single
        // list once the source completes, so a source that never completes never reaches the
        // success handler.
        val disposable = LoanRepository.getAllAccounts()
            .flatMap { Flowable.fromIterable(it) }
            .flatMap(Function<Workspace, Flowable<Workspace>> {
                XLog.tag(logTag).d("account: ${it.name} id: ${it.id}")
                if (it.profile?.provider != null) {
                    XLog.tag(logTag).d("Account connection source: ${it.profile?.provider?.providerId} id: ${it.id}")
                }
                Flowable.just(it)
            })
            .toList()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ accounts ->
                hideProgress()
                XLog.tag(logTag).d("get accounts success")
                // The result is copied into an ArrayList before it is handed to the list update.
                updateAccountList(ArrayList(accounts!!))
            },
            { e ->
                hideProgress()
                showError(e.message)
                XLog.tag(logTag).e("get accounts onError", e)
            })

        compositeDisposable!!.add(disposable)
    }

    private fun refreshAccounts() {
        // Progress is hidden first because loadAccounts shows it again straight away.
        hideProgress()
        loadAccounts()
    }

    /**
     * Shared failure path for the rename and delete calls, which mirrors the error branch in
     * loadAccounts.
     */
    override fun handleError(throwable: Throwable) {
        hideProgress()
        showError(throwable.message)
        XLog.tag(logTag).e("onError", throwable)
    }

    private fun showRenameDialog(file: FileItem?) {
        val activity = activity!!
        val builder = AlertDialog.Builder(activity).apply { setTitle(R.string.rename_file) }
        val inflater = LayoutInflater.from(activity)
        // The view is inflated against the activity content view to get layout parameters.
        // attachToRoot is false, so the dialog becomes its parent.
        val dialogView = inflater.inflate(R.layout.rename_dialog, activity.findViewById<View>(android.R.id.content) as ViewGroup, false)
        val editText = dialogView.findViewById<View>(R.id.inputEditText) as EditText
        // The field is prefilled with the current name. The OK handler sends whatever text is
        // present at that moment.
        editText.setText(file!!.fileName)

        builder.setView(dialogView)
            .setPositiveButton(R.string.ok) { _, _ ->
                val edited = editText.text.toString()
                showLoading()
                val disposable = LoanRepository
                    .renameFile(file.documentId, edited)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ refreshAccounts() }) { handleError(it) }

                compositeDisposable!!.add(disposable)
            }
            .setNegativeButton(R.string.item_cancel) { dialog, _ -> dialog.cancel() }
            .show()
    }

    private fun showFileOptions(account: Workspace?, file: FileItem?) {
        val activity = activity!!
        val builder = AlertDialog.Builder(activity)
        // There is no title. Item index 0 maps to rename and index 1 to delete, following the
        // order of the menu array.
        builder.setTitle(null as CharSequence?)
            .setItems(R.array.separate_file_menu_options) { _, where ->
                when (where) {
                    0 -> showRenameDialog(file)
                    1 -> deleteFile(account, file)
                }
            }
        builder.create().show()
    }

    private fun deleteFile(account: Workspace?, file: FileItem?) {
        val activity = activity!!

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.are_you_sure_delete_file)
            .setPositiveButton(R.string.ok) { _, _ ->
                showLoading()
                // Only the first emission of the delete call is used. After that the stream ends
                // and the list is reloaded.
                val disposable = LoanRepository.deleteFile(file!!.documentId, account!!.id)
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ refreshAccounts() }) { handleError(it) }

                compositeDisposable!!.add(disposable)
            }
            .setNegativeButton(R.string.item_cancel) { dialog, _ -> dialog.cancel() }.show()
    }

    private fun updateAccountList(accountList: List<Workspace>?) {
        // The empty view is shown when the list is null or empty, or when every workspace is a
        // default one without files. For example, two default workspaces with no files show the
        // empty view, while a single non-default workspace shows the list even with no files.
        val allEmpty = if (accountList == null || accountList.isEmpty()) {
            true
        } else {
            accountList.all {
                it.defaultAccount && (it.files == null || it.files!!.isEmpty())
            }
        }

        if (allEmpty) {
            binding.emptyViewLayout.visibility = View.VISIBLE
            binding.accountAndFilesRecyclerView.visibility = View.GONE
        } else {
            binding.emptyViewLayout.visibility = View.GONE
            binding.accountAndFilesRecyclerView.visibility = View.VISIBLE
            // The adapter receives the full list. Whatever filtering setAccountsFilteringHidden
            // applies happens inside the adapter.
            adapter.setAccountsFilteringHidden(accountList)
        }
    }
}
