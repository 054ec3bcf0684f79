/*
 * Shows the files of one loan, fetched through LoanRepository, in a sorted list with an empty
 * state. newInstance stores the Loan in the arguments and onCreate reads it back. onStart then
 * builds the adapter and starts loadFiles, which adds its subscription to the container
 * BaseFragment created in super.onStart. Before sorting, each file is linked to the matching
 * milestone task so that it carries the task, section name and responsible user. MainActivity
 * search queries filter the adapter, and the remind button opens the loan's chat. The fragment
 * assumes its host is a MainActivity.
 */
package io.pridevia.pridevia.presentation.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Workspace
import io.pridevia.pridevia.model.FileItem
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.chat.LoanRepository
import io.pridevia.pridevia.binding.FragmentPendingApprovalFilesBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.file.FileInboxActivity
import io.pridevia.pridevia.adapters.FilesAdapter
import io.pridevia.pridevia.adapter.DocumentItemViewHolder

class PendingApprovalFilesFragment : BaseFragment(),
    MainActivity.SearchListener, View.OnClickListener {

    companion object {
        private val TAG = PendingApprovalFilesFragment::class.java.simpleName

        /**
         * The Loan must be Parcelable. It is stored under the same key that onCreate reads.
         */
        fun newInstance(loan: Loan): PendingApprovalFilesFragment {
            val fragment = PendingApprovalFilesFragment()
            val bundle = Bundle()
            bundle.putParcelable("LOAN_FOLDER", loan)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When this is null, onStart skips loadFiles and the list stays empty.
     */
    private var loanFolder: Loan? = null
    private var adapter: FilesAdapter? = null
    private var binding: FragmentPendingApprovalFilesBinding? = null

    /**
     * The unfiltered list from the last successful load, copied into an ArrayList. It stays null
     * until that load finishes.
     */
    private var files: MutableList<FileItem>? = null

    private var cache: HashMap<Any, Any>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasMainActivity(true)
        arguments?.let {
            loanFolder = it.getParcelable("LOAN_FOLDER")
        }
    }

    /**
     * The cast throws if the host is not a MainActivity. onDetach turns the indicator off again.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity as MainActivity).setDrawerIndicatorEnabled(true)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.remindButton -> openChat()
        }
    }

    override fun onDetach() {
        super.onDetach()
        (activity as MainActivity).setDrawerIndicatorEnabled(false)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPendingApprovalFilesBinding.inflate(LayoutInflater.from(context))
        return binding!!.rootView
    }

    override fun onStart() {
        super.onStart()
        with(LinearLayoutManager(context)) {
            binding!!.filesRecyclerView.layoutManager = this
        }
        // Runs on every start, so the title, texts and search listener are set up again after each
        // stop.
        setupHeader()
        adapter = FilesAdapter().apply {
            setClickListener(object : DocumentItemViewHolder.OnFileClickListener {
                override fun onFileClick(file: FileItem?, position: Int) {
                    // Maps the clicked file back to its index in files by requiring both taskId
                    // and documentId to match. If nothing matches, the adapter position is kept.
                    // If several files match, the last one wins. For example, a click at position
                    // 0 whose ids match files[3] opens index 3.
                    var position = position
                    files!!.let { files ->
                        var i = 0
                        while (i < files.size) {
                            val itr = files[i]
                            if (file!!.taskId != null && file.taskId == itr.taskId) {
                                if (file.documentId != null && file.documentId == itr.documentId) {
                                    position = i.toInt()
                                }
                            }
                            i++
                        }
                        // Passes the whole list and the start index, so the inbox can page through
                        // every file of the loan.
                        FileInboxActivity.start(requireActivity(), files, position, loanFolder)
                    }
                }
            })
        }
        binding!!.filesRecyclerView.adapter = adapter
        // Without a loan there is no id to query, so no request is made.
        if (loanFolder != null) {
            loadFiles()
        }

        // Remind button opens the chat
        binding!!.remindButton.setOnClickListener(this)
    }

    /**
     * Only the first emission from getLoans is used. take(1) then lets the stream complete, which
     * toSortedList needs before it can emit. Each workspace is expanded into its files. Each file
     * is enriched and sorted, then delivered as one list on the main thread.
     */
    private fun loadFiles() {
        showLoading()
        val disposable =
                LoanRepository
                        .getLoans(loanFolder!!.loanId)

                        // Take first item
                        .take(1)

                        // Get all accounts from first item
                        .flatMap(AccountListToFlowable)

                        // Get all files from all accounts
                        .flatMap(AccountToFilesFlowable)

                        // Try assign task to file if matching taskId
                        .map { file ->
                            file?.let {

                                // Matching tasks?
                                if (file.taskId != null && loanFolder!!.milestones != null) {
                                    // Every section and task is scanned, so when several tasks
                                    // share the taskId, the last match overwrites the earlier
                                    // ones.
                                    loanFolder!!.milestones!!.forEach { section ->
                                        if (section != null) {
                                            section.getTasks()!!.forEach { task ->
                                                task?.let {
                                                    if (file.taskId == it.taskId) {
                                                        // localPath receives the milestone section's name,
                                                        // not a file path.
                                                        file.attachment = it
                                                        file.localPath = section.getName()
                                                        it.responsibleUser?.let { user ->
                                                            file.owner = user.getFullName()
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Null files pass through unchanged. Every item is emitted whether or
                            // not a task matched.
                            file
                        }

                        // Sort files in a list
                        .toSortedList(FileDateComparator)

                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    // Clears the dialog that showLoading opened at the start of
                                    // this load.
                                    hideProgress()

                                    // Add files to list
                                    files = ArrayList(it)
                                    // For an empty result the adapter is left untouched and the
                                    // empty view is shown instead.
                                    if (files!!.isEmpty()) {
                                        binding!!.filesRecyclerView.visibility = View.GONE
                                        binding!!.filesEmptyView.visibility = View.VISIBLE
                                    } else {
                                        adapter!!.setFiles(it)
                                        binding!!.filesRecyclerView.visibility = View.VISIBLE
                                        binding!!.filesEmptyView.visibility = View.GONE
                                    }
                                },
                                {
                                    // Logs the failure, then lets BaseFragment choose and show the
                                    // user-facing message.
                                    hideProgress()
                                    XLog.tag(TAG).e("getLoanFolderAccounts error", it)
                                    handleError(it)
                                }
                        )
        // Disposed in BaseFragment.onStop, which cancels the load if the fragment stops before it
        // finishes.
        compositeDisposable!!.add(disposable)
    }

    /**
     * The title and reminder texts are set only when the loan has an owner. The title uses the
     * owner's full name and the reminder texts use the first name.
     */
    private fun setupHeader() {
        val mainActivity = activity as MainActivity
        loanFolder?.let {
            it.owner?.let { user ->
                mainActivity.setToolbarTitle(
                        getString(
                                R.string.users_files,
                                user.getFullName()
                        )
                )
                binding!!.sendReminderTextView.text =
                        getString(
                                R.string.send_reminder_to_get_started,
                                user.firstName
                        )
                binding!!.remindButton.text =
                        getString(R.string.remind, user.firstName)
            }
        }
        mainActivity.setMenuFlags(2)
        mainActivity.setSearchListener(this)
    }

    private fun openChat() {
        loanFolder?.let {
            // The chat is looked up by the loan id. If ChatCache has no chat for it, the click
            // does nothing.
            ChatCache.findChatByName(it.loanId)
                    ?.let {
                        ChatActivity.start(
                                requireActivity(),
                                it,
                                false,
                                true
                        )
                    }
        }
    }

    override fun onSearchCleared() { /* Nothing */
    }

    override fun onSearchQuery(query: String?) {
        // Throws if called before onStart has created the adapter.
        adapter!!.filter?.filter(query)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        cache?.clear()
    }

    private object AccountListToFlowable :
            io.reactivex.functions.Function<List<Workspace>, Flowable<Workspace>> {

        override fun apply(accounts: List<Workspace>): Flowable<Workspace> {
            return Flowable.fromIterable(accounts)
        }
    }

    private object AccountToFilesFlowable :
            io.reactivex.functions.Function<Workspace, Flowable<FileItem>> {

        override fun apply(account: Workspace): Flowable<FileItem> {
            // Each file is stamped with its workspace id before it is emitted. This requires files
            // to be non-null.
            account.files!!.forEach { it?.accountId = account.id }
            return Flowable.fromIterable(account.files)
        }
    }

    private object FileDateComparator : Comparator<FileItem> {

        /**
         * Files without a date, and null items, sort after dated ones. Two undated items compare
         * as equal.
         */
        override fun compare(o1: FileItem?, o2: FileItem?): Int {
            if (o1 == null || o1.createdDate == null) {
                return if (o2 == null || o2.createdDate == null) 0 else 1
            }
            return if (o2 == null || o2.createdDate == null) {
                -1
            } else {
                // The arguments are reversed so the newest file comes first. For example, o1 dated
                // earlier than o2 gives a positive result, which places o1 after o2.
                o2.createdDate!!.compareTo(o1.createdDate)
            }
        }
    }
}
