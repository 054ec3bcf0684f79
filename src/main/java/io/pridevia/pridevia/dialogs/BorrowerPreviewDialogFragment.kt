/*
 * Builds the borrower list from the arguments that newInstance writes and onCreate reads back.
 * onViewCreated then fetches the folder with its tasks and passes the result to showBorrowers; if
 * the fetch fails, it passes the folder from the arguments instead. showBorrowers computes one
 * percentage per borrower through progressOf and hands borrowers, folder and percentages to the
 * adapter, which calls back onProgressClick. The listener lives only in a field, not in the
 * arguments, so a recreated fragment needs setListener again. The fetch is tied to the view
 * through disposables, which onDestroyView clears.
 */
package io.pridevia.pridevia.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.pridevia.binding.BorrowerPreviewDialogBinding
import io.pridevia.pridevia.borrowers.adapter.BorrowerProgressAdapter
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.model.Loan

/**
 * Lists the borrowers of one loan folder, each with the share of their tasks that is done. The
 * folder is loaded with its tasks while the progress bar shows. Tapping a borrower hands the
 * borrower and the folder to the listener and closes the dialog.
 */
class BorrowerPreviewDialogFragment : DialogFragment(), BorrowerProgressAdapter.OnProgressClickListener {

    interface BorrowerSelectionListener {
        fun onBorrowerSelected(borrower: User?, loanFolder: Loan?)
    }

    private var binding: BorrowerPreviewDialogBinding? = null
    private var listener: BorrowerSelectionListener? = null
    /**
     * Starts empty, so missing arguments give an empty list and an empty progress list rather than
     * a null.
     */
    private var borrowers: List<User> = ArrayList()
    private var loanFolder: Loan? = null
    private val disposables = CompositeDisposable()

    fun setListener(listener: BorrowerSelectionListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        borrowers = arguments?.getParcelableArrayList<User>(ARG_BORROWERS) ?: ArrayList()
        loanFolder = arguments?.getParcelable(ARG_LOAN_FOLDER)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = BorrowerPreviewDialogBinding.inflate(LayoutInflater.from(context))
        binding!!.closeButton.setOnClickListener { dismiss() }
        binding!!.borrowersList.layoutManager = LinearLayoutManager(context)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a folder in the arguments, no request is made and the list never gets an
        // adapter.
        val folder = loanFolder ?: return
        binding!!.progressBar.visibility = View.VISIBLE
        // Without the tasks, every borrower shows no progress.
        disposables.add(BaseApiV2Manager.getLoanFolderByIdWithTasks(folder.loanId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ showBorrowers(it) }, { showBorrowers(folder) }))
    }

    override fun onDestroyView() {
        // Clearing drops a pending fetch, so showBorrowers cannot run after the view is gone, and
        // the container stays usable if the view is created again.
        disposables.clear()
        super.onDestroyView()
    }

    private fun showBorrowers(folder: Loan) {
        binding!!.progressBar.visibility = View.GONE
        // The percentages line up with the borrowers by index, and the adapter receives both in
        // the same order.
        val progress = borrowers.map { progressOf(it, folder) }
        val adapter = BorrowerProgressAdapter(borrowers, folder, progress)
        adapter.setClickListener(this)
        binding!!.borrowersList.adapter = adapter
    }

    /**
     * Percent of the borrower's published tasks that are complete; 0 when the borrower has none.
     */
    private fun progressOf(borrower: User, folder: Loan): Int {
        var all = 0
        var done = 0
        folder.milestones?.forEach { milestone ->
            milestone.getTasks()?.forEach { task ->
                if (task.taskState != Task.TaskState.DRAFT && task.responsibleUser?.userId == borrower.userId) {
                    all++
                    if (task.isCompleted) done++
                }
            }
        }
        // Integer division rounds down: 2 of 3 done gives 200 / 3 = 66, and 0 of 0 takes the guard
        // and gives 0.
        return if (all == 0) 0 else done * 100 / all
    }

    override fun onProgressClick(item: User, loanFolder: Loan, position: Int) {
        // The folder here is the one showBorrowers gave the adapter: the version with tasks when
        // the fetch succeeded, otherwise the one from the arguments.
        dismiss()
        listener?.onBorrowerSelected(item, loanFolder)
    }

    companion object {
        private const val ARG_BORROWERS = "borrowers"
        private const val ARG_LOAN_FOLDER = "loan_folder"

        /**
         * The list is copied into an ArrayList because the bundle stores only that type; each User
         * and the Loan must be Parcelable.
         */
        fun newInstance(borrowers: List<User>, loanFolder: Loan): BorrowerPreviewDialogFragment {
            val fragment = BorrowerPreviewDialogFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_BORROWERS, ArrayList(borrowers))
            args.putParcelable(ARG_LOAN_FOLDER, loanFolder)
            fragment.arguments = args
            return fragment
        }
    }
}
