/*
 * Hosts a loan's process screen: a horizontal strip of loan details, a horizontal strip of process
 * steps, and a child area that shows the selected step. The loan arrives through the arguments set
 * by newInstance and is read once in onCreate, which also picks the first tab. onCreateView
 * inflates the binding, and initViews wires both lists and then shows that tab. Tapping a step
 * goes through onProcessClicked, which highlights it and swaps the child area. On resume, a flag
 * shared by every instance can start refreshLoanFolder, which reloads the loan and drops the
 * cached child fragments.
 */
package io.pridevia.pridevia.presentation.fragments.borrowerprocess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.FragmentLoanFolderTaskBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.fragments.externalquotes.LoanFolderFragment
import io.pridevia.pridevia.loan.adapter.LoanFolderAdapter
import io.pridevia.pridevia.loan.adapter.ProcessAdapter
import java.util.Arrays
import java.util.concurrent.atomic.AtomicBoolean

class BorrowerProcessFragment : BaseFragment(), ProcessAdapter.OnProcessClickListener,
        View.OnClickListener, LoanFolderFragment.TabKeyListener {

    private var binding : FragmentLoanFolderTaskBinding?= null

    private var loanInfoAdapter: LoanFolderAdapter? = null
    private var loanProcessAdapter: ProcessAdapter? = null

    private var loanFolder: Loan? = null
    /**
     * Child fragments keyed by tab name; only showTab adds entries, and clearFragmentMap empties
     * the map after a reload.
     */
    private val childFragments   = HashMap<String,Fragment>()
    /**
     * Tab shown first; onCreate sets it to "Pricing" when the "process" argument is 1, and
     * otherwise to "Conditions".
     */
    private var initialTab = "Conditions"
    private val isResetting = AtomicBoolean(false)

    private fun clearChildFragments() {
        clearFragmentMap()
    }

    private fun showTab(which: String) {
        var fragment: Fragment? = null
        // Only "Conditions" builds a fragment; any other name leaves fragment null, so no
        // transaction runs and the current child content stays.
        when (which) {
            "Conditions" -> {
                // Built from the current loanFolder on each call, so a tab shown after
                // refreshLoanFolder receives the reloaded loan.
                fragment = LoanFolderFragment.newInstance(loanFolder)
                childFragments["Conditions"] = fragment
                refreshChecklist()

                // loanProcessAdapter must already exist here; initViews creates it before its own
                // call to showTab.
                loanProcessAdapter!!.setSelectedIndex(0)
            }
        }
        if (fragment != null) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.tabcontent, fragment)
            transaction.commit()
        }
    }

    fun refreshChecklist() {
    }


    private fun clearFragmentMap() {
        childFragments.clear()
    }

    override fun showLoading() {
        showProgress(R.string.loading)
    }

    override fun onTabKeySelected(tab: String) {
        when (tab) {
            "CHECKLIST_TAB" -> refreshChecklist()
        }
    }

    fun initViews() {
        val loanInfoLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.loanInfoList.layoutManager = loanInfoLayoutManager
        // Needs loanFolder to be non-null, so the "loan_folder" argument must hold a Loan by the
        // time onCreateView runs.
        loanInfoAdapter = LoanFolderAdapter(loanFolder!!,3,true)
        loanInfoAdapter!!.setToggleListener(object : LoanFolderAdapter.OnLoanToggleListener {
            override fun onExpandedToggled(expanded: Boolean) {
                loanInfoAdapter!!.setExpanded(expanded)
            }
        })
        binding!!.loanInfoList.adapter = loanInfoAdapter

        val loanProcessLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.loanProcessList.layoutManager = loanProcessLayoutManager

        val process = Arrays.asList(*resources.getStringArray(R.array.loan_process_items))
        loanProcessAdapter = ProcessAdapter(process)
        loanProcessAdapter!!.setClickListener(this)
        binding!!.loanProcessList.adapter = loanProcessAdapter
        showTab(initialTab)
    }

    override fun onAttachFragment(childFragment: Fragment) {
        // Registers this fragment through LoanFolderFragment's static setListener each time any
        // child fragment attaches.
        LoanFolderFragment.setListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
        }
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read only while loanFolder is still unset, so a later onCreate on the same
        // instance keeps the loan it already has.
        if (loanFolder == null && arguments != null) {
            loanFolder = arguments!!.getParcelable<Loan>("loan_folder")

            if (arguments!!.containsKey("process")) {
                val process = arguments!!.getInt("process")
                // Example: process = 1 gives "Pricing", and 0 or any other value gives
                // "Conditions"; with no "process" key the default stays.
                initialTab = when (process) {
                    1-> {
                        "Pricing"
                    }
                    else -> "Conditions"

                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoanFolderTaskBinding.inflate(LayoutInflater.from(context))
        initViews()

        return binding!!.root
    }

    override fun onResume() {
        XLog.tag(TAG).d("onResume needToUpdateLoanFolder_ ${needToUpdateLoanFolder}")
        super.onResume()
        // The flag is cleared before the request starts, so a second resume does not start another
        // reload.
        if (needToUpdateLoanFolder) {
            needToUpdateLoanFolder = false
            XLog.tag(TAG).d("updateLoanFolder!")
            refreshLoanFolder()
        }
    }

    fun refreshLoanFolder() {
        showLoading()
        // take(1) uses only the first emitted loan and then completes; the subscription goes into
        // BaseFragment's compositeDisposable.
        val disposable = BaseApiV2Manager.getLoanFolderWithTasksAndFiles(loanFolder!!.loanId)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Consumer<Loan?> {
                    // Replaces the loan and drops cached child fragments. hideProgress runs on
                    // success, on error and on completion.
                    override fun accept(update: Loan?) {
                        loanFolder = update
                        clearChildFragments()
                        hideProgress()
                    }
                }, object : Consumer<Throwable?> {
                    override fun accept(throwable: Throwable?) {
                        hideProgress()
                        XLog.tag(TAG).e("onError", throwable)
                    }
                }, object: Action {
                    override fun run() {
                        hideProgress()
                    }
                })
        compositeDisposable!!.add(disposable)
    }

    override fun onProcessClicked(milestone: String, position: Int) {
        // The tapped step is highlighted before the content is swapped; for "Conditions", showTab
        // then resets the highlight to index 0.
        loanProcessAdapter!!.setSelectedIndex(position)
        showTab(milestone)
    }

    companion object {

        private val TAG: String = BorrowerProcessFragment::class.java.getSimpleName()
        fun newInstance(loan: Loan?): BorrowerProcessFragment {
            val fragment = BorrowerProcessFragment()
            val args = Bundle()
            args.putParcelable("loan_folder", loan)
            fragment.arguments = args
            return fragment
        }


        /**
         * Lives in the companion object, so one value is shared by every instance of this
         * fragment.
         */
        private var needToUpdateLoanFolder = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
