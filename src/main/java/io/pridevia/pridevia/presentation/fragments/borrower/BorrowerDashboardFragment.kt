/*
 * Shows a borrower's dashboard for one loan: rate, product amounts, address, close date, loan
 * officers, a horizontal milestone strip and the current user's open tasks in the current
 * milestone. The fragment builds a DashboardPresenter over the loan list from its arguments and
 * hands it itself as the DashboardView. It asks the presenter to act on show and on every resume,
 * and the view callbacks (showLoanFolder, showSurvey, showExternalQuote, showError, showProgress)
 * are where results come back. showLoanFolder stores the loan and rebuilds every list through
 * initViews. Task taps go either straight to an activity or through the presenter's survey or
 * quote loading, which calls back into this fragment.
 */
package io.pridevia.pridevia.presentation.fragments.borrower

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager

import com.elvishew.xlog.XLog

import kotlin.math.ceil

import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.adapters.DashboardAdapter
import io.pridevia.pridevia.adapters.LoanFolderStepAdapter
import io.pridevia.pridevia.binding.LoanLandingBinding
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.user.LenderSummary
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.lenders.LenderAdapter
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.contacts.ContactDetailsActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.presentation.fragments.BaseFragment
import io.pridevia.pridevia.presentation.fragments.borrowerprocess.BorrowerProcessFragment
import io.pridevia.pridevia.presentation.utils.DateFormats
import io.pridevia.pridevia.presentation.utils.StringUtils

class BorrowerDashboardFragment: BaseFragment(), View.OnClickListener,
    DashboardView {

    /**
     * Every view access below goes through this binding with !!, so it must stay set from
     * onCreateView onward.
     */
    private var binding: LoanLandingBinding? = null
    private var tasksAdapter: DashboardAdapter? = null
    private var milestonesAdapter: LoanFolderStepAdapter? = null
    private var lendersAdapter: LenderAdapter? = null

    /**
     * The loan currently displayed. It is taken from the arguments in loadArguments and replaced
     * by showLoanFolder; initViews reads it throughout and expects it to be non-null.
     */
    private var loan: Loan? = null
    private var loanFolder: List<Loan>? = null
    private var presenter: DashboardPresenter? = null

    /**
     * Holds only the most recently shown milestone dialog, so the dialog's buttons, routed through
     * onClick, dismiss that one.
     */
    private var dialog: AlertDialog? = null

    private var milestoneTasks : List<Task>? = ArrayList()
    private var pendingTasks: MutableList<Task> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated through an inflater built from the context, not the passed one,
        // and is not attached to the container.
        binding = LoanLandingBinding.inflate(LayoutInflater.from(context))
        // Arguments must be read before the presenter is built, because the presenter receives
        // loanFolder.
        loadArguments()
        setPresenter(BorrowerDashboardPresenter(this, loanFolder, context))
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        XLog.tag(TAG).d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // The presenter is asked to act only once the view exists, since its callbacks touch the
        // binding.
        presenter!!.onShown()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so the folder data is requested again each
        // time the fragment returns to the foreground.
        presenter!!.loadLoanFolders()
    }

    /**
     * Rebuilds the whole dashboard from the current loan, replacing all three adapters each time
     * showLoanFolder delivers a loan.
     */
    private fun initViews() {
        val currentUser = AuthorizedUserManager.getAuthorizedUser()
        binding!!.interestRate.text = StringUtils.formatPercent(loan!!.getProductRate())
        val product = loan!!.product

        if (product != null) {
            binding!!.loanProduct.text = product!!.type
            binding!!.loanAmount.text = StringUtils.formatDollars(product!!.amount.toLong())
            binding!!.cashOut.text = StringUtils.formatDollars(product!!.downPayment.toLong())
            binding!!.tvPropertyType.text = product!!.type
        }

        // A missing summary or a missing loan purpose both hide the purpose label instead of
        // leaving it empty.
        val loanSummery = loan!!.los
        if (loanSummery?.loanPurpose != null) {
            binding!!.tvTypeLoanPropuse.text = loanSummery!!.loanPurpose
        } else {
            binding!!.tvTypeLoanPropuse.visibility = View.GONE
        }
        binding!!.tvPurchasePrice.text = StringUtils.formatDollars(product!!.downPayment.toLong())

        binding!!.tvName.text = loan!!.name

        if (loan!!.address != null) {
            val locationLabel = StringBuilder()
            locationLabel.append(getString(R.string.property))
            locationLabel.append(": ")
            locationLabel.append(loan!!.address)

            binding!!.loanAddress.text = locationLabel.toString()
        } else
            binding!!.loanAddress.visibility = View.GONE

        val closeDate = loan!!.closeDate
        if (closeDate != null)
            binding!!.loanDate.text = getString(R.string.loan_closed, DateFormats.formatLoanCloseDate(closeDate))
        else
            binding!!.loanDate.visibility = View.GONE

        // lenders
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.rvLoanOfficers!!.setLayoutManager(layoutManager)

        val list = loan!!.loanOfficers!!

        // lenders prepared
        lendersAdapter = LenderAdapter(list, binding!!.loanInfo.getMeasuredWidth())
        lendersAdapter!!.setOnClickItemListener(object: LenderAdapter.OnLenderClickListener {
            override fun onMessageClick() {
                openChat()
            }

            override fun onReferClick(lender: LenderSummary, pos: Int) {
                contactLender(pos, lender)
            }
        })

        binding!!.rvLoanOfficers.adapter = lendersAdapter


        // milestones prepared
        val currInd = findCurrentMilestoneIndex()
        val size = loan!!.milestones!!.size
        // The number of highlighted steps comes from the loan's progress fraction, rounded up: 5
        // milestones at progress 0.5 give ceil(2.5) = 3, and the adapter gets index 2.
        val countSelected = ceil(size * loan!!.progress).toInt()
        val selectedMilestone = loan!!.milestones!![currInd].getName()

        val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding!!.steps!!.setLayoutManager(linearLayoutManager)
        milestonesAdapter = LoanFolderStepAdapter(loan!!.milestones!!, selectedMilestone!!,false, countSelected-1)
        binding!!.steps.adapter = milestonesAdapter
        milestonesAdapter!!.setClickListener(object : LoanFolderStepAdapter.OnStepClickListener {
            override fun onStepClick(milestone: TaskSection, position: Int) {
                showMilestoneDialog(milestone)
            }
        })
        // init tasks
        var selectItem = TaskSection()
        for (milestone in loan!!.milestones!!) {
            if (milestone.getName() == selectedMilestone) {
                selectItem = milestone
                break
            }
        }
        milestoneTasks = selectItem.getTasks()

        pendingTasks = ArrayList()

        // Keeps only tasks owned by the current user that are neither complete nor under lender
        // review.
        for (task in milestoneTasks!!) {
            if (task.status != Task.TaskStatus.COMPLETE && task.status != Task.TaskStatus.LENDER_REVIEWING)
                if (task.responsibleUserName == currentUser!!.userId)
                    pendingTasks.add(task)
        }

        // The empty state is chosen by whether the milestone has any tasks at all, not by whether
        // any of them are pending for this user.
        if (milestoneTasks!!.size == 0) {
            binding!!.separatorTasks.visibility = View.VISIBLE
            binding!!.tvNoTaskTitle.visibility = View.VISIBLE
            binding!!.tvNoTaskDescr.visibility = View.VISIBLE
            binding!!.rvTask.visibility = View.GONE
        } else {
            // tasks prepared
            val linearLayoutManager = LinearLayoutManager(context)
            binding!!.rvTask!!.setLayoutManager(linearLayoutManager)
            tasksAdapter = DashboardAdapter(pendingTasks)
            binding!!.rvTask!!.setAdapter(tasksAdapter)
            tasksAdapter!!.setOnClickItemListener(object : DashboardAdapter.OnClickItemListener {
                override fun onLinkClick(link: String?) {
                    presenter!!.loadExternalQuote(link, loan!!.loanId)
                }

                override fun onItemClick(task: Task, position: Int) {
                    handleTaskClick(task)
                }
            })
        }
        // The "keep going" button is handled by this fragment's onClick, which opens the process
        // screen for the same loan.
        binding!!.keppGoingTasks.setOnClickListener(this)
    }

    /**
     * Walks the milestones in order and stops at the first one that has no tasks or that holds a
     * non-complete task owned by the current user. A milestone whose user tasks are all complete
     * only records its index and the walk continues. With milestones A (user tasks done), B (one
     * user task open) and C, the result is 1. If every milestone is done for this user, the result
     * is the last index; with no milestones it stays 0.
     */
    private fun findCurrentMilestoneIndex(): Int {
        val currentUser = AuthorizedUserManager.getAuthorizedUser()
        var ind = 0

        for (i in 0..loan!!.milestones!!.size-1) {
            var isLast = true
            val milestonesSize = loan!!.milestones!![i].getTasks()!!.size
            val milestoneName = loan!!.milestones!![i].getName()!!
            if (milestonesSize > 0) {
                for (task in loan!!.milestones!![i].getTasks()!!) {
                    if (currentUser!!.userId == task.responsibleUserName && task.status !== Task.TaskStatus.COMPLETE) {
                        isLast = false
                        break
                    }
                }
                if (isLast) {
                    ind = i
                } else {
                    ind = i
                    break
                }
            } else {
                ind = i
                break
            }
        }
        return ind
    }

    private fun openChat() {
        // The chat is found by the loan id used as a chat name; with no cached chat the tap does
        // nothing.
        val folder = ChatCache.findChatByName(loan!!.loanId)
        if (folder != null) {
            ChatActivity.start(activity!!, folder, true)
        }
    }

    private fun loadArguments() {
        // Arguments are read only while no loan is set, so a later call keeps a loan already
        // delivered by showLoanFolder.
        if (loan == null && arguments != null) {
            val bundle = arguments
            loanFolder = bundle!!.getParcelableArrayList("loan_folder")
            // A missing or empty list leaves loan null; the first entry is the loan shown at
            // start.
            if (loanFolder?.size?:0 > 0)
                loan = loanFolder!![0]
            // With zero or one loan there is nothing to switch between, so the switcher is hidden.
            if (loanFolder?.size?:0 <= 1)
                hideFolderSwitcher()
        }
    }

    override fun showLoanFolder(folder: Loan?) {
        this.loan = folder
        initViews()
    }

    override fun hideFolderSwitcher() {

    }

    /**
     * Shared click handler for the dashboard button and both buttons of the milestone dialog; the
     * dialog buttons rely on the dialog field set in showMilestoneDialog.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.keppGoingTasks -> {
                // Assumes the host activity is MainActivity, whose navigateTo swaps in the process
                // fragment for the current loan.
                val homeActivity = (activity as MainActivity?)!!
                val fragment = BorrowerProcessFragment.newInstance(loan)
                homeActivity.navigateTo(fragment as androidx.fragment.app.Fragment)
            }
            R.id.btnContinue -> dialog!!.dismiss()
            R.id.btnClose -> dialog!!.dismiss()
        }
    }

    override fun showExternalQuote(externalQuote: String?) {
        if (externalQuote!!.isNotEmpty()) {

            var externalQuote: String = externalQuote

            if (!externalQuote.startsWith("https://") && !externalQuote.startsWith("http://")) {
                externalQuote = "http://$externalQuote"
            }
            val getoutIntent = Intent(Intent.ACTION_VIEW, Uri.parse(externalQuote))
            getoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The first try is pinned to Chrome; if it is not installed, the catch builds an
            // unpinned intent and shows a chooser only when some activity can handle it, otherwise
            // it does nothing.
            getoutIntent.setPackage("com.android.chrome")

            try {
                startActivity(getoutIntent)
            } catch (ex: ActivityNotFoundException) {
                Log.d("Error", "unable to open chrome")
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(externalQuote))
                if (browserIntent.resolveActivity(activity!!.packageManager) != null) {
                    startActivity(Intent.createChooser(browserIntent, "Browse with"))
                }
            }
        }
    }

    /**
     * Lender and lender-admin entries share their self-registration link as plain text through the
     * system chooser; real-estate agents open a contact screen instead. Other roles do nothing,
     * and the position argument is not used.
     */
    private fun contactLender(pos: Int, lenderSummary: LenderSummary) {
        if (lenderSummary.role == User.UserRole.LENDER || lenderSummary.role == User.UserRole.LENDER_ADMIN) {
            val incomingString = lenderSummary.selfRegistrationLink!!
            var link: String?
            if (incomingString.startsWith("http"))
                link = lenderSummary.selfRegistrationLink
            else
                link = "https://" + lenderSummary.selfRegistrationLink
            val share = Intent()
            share.action = Intent.ACTION_SEND
            val text = getString(R.string.send_link_text, lenderSummary.getFullName(),
                lenderSummary.companyName, link)
            share.putExtra(Intent.EXTRA_TEXT, text)
            share.type = "text/plain"

            try {
                startActivity(Intent.createChooser(share, resources.getText(R.string.send)))
            } catch (ex: ActivityNotFoundException) {
                XLog.tag(TAG).e("Error sending data")
            }

        } else if (lenderSummary.role == User.UserRole.REAL_ESTATE_AGENT) {
            ContactDetailsActivity.start(activity!!, lenderSummary)
        }
    }


    /**
     * Builds a fresh dialog for each tapped step and stores it in the dialog field, so the buttons
     * dismiss the latest one.
     */
    private fun showMilestoneDialog(milestone: TaskSection) {
        val builder = AlertDialog.Builder(context!!)
        val view = layoutInflater!!.inflate(R.layout.dialog_milestone_description, null)
        val tvName = view.findViewById<TextView>(R.id.tvMilestoneName)
        val tvDescr = view.findViewById<TextView>(R.id.tvMilestoneDescr)
        val buttonContinue = view.findViewById<Button>(R.id.btnContinue)
        val buttonClose = view.findViewById<ImageView>(R.id.btnClose)

        buttonContinue.setOnClickListener(this)
        buttonClose.setOnClickListener(this)

        tvName.text = milestone.getName()
        tvDescr.text = milestone.getDescription()
        builder.setView(view)
        dialog = builder.create()
        dialog!!.show()
    }


    /**
     * NONE tasks are ignored. Document tasks open the accounts screen straight away with every
     * task of every milestone, flattened in milestone order. Any other type is treated as a smart
     * form, and its survey is loaded through the presenter, which reports back in showSurvey.
     */
    private fun handleTaskClick(task: Task) {

        if (task.taskType == Task.TaskType.NONE) {
            return
        }

        val currentUser = AuthorizedUserManager.getAuthorizedUser()

        if (task.taskType == Task.TaskType.DOCUMENT) {
            val tasks = ArrayList<Task>()

            for (section in loan!!.milestones!!) {
                tasks.addAll(section.getTasks()!!)
            }

            TasksAccountsActivity.open(context!!, task, tasks, currentUser!!.userId,loan, false)
            XLog.tag(TAG).d("onItemClick on Document")
            return
        }

        // Any task that is neither NONE nor DOCUMENT is cast here, so such tasks must be
        // SmartFormTask instances.
        val smartFormTask = task as SmartFormTask
        // A form opens for a borrower only when they own it, and for a lender only when its survey
        // is finished.
        val isOpen = ((AppConfig.getUserMode() == AppConfig.UserMode.MODE_BORROWER) &&
                (smartFormTask.responsibleUserName == AuthorizedUserManager.getAuthorizedUser()!!.userId))

        val closed =  ((AppConfig.getUserMode() == AppConfig.UserMode.MODE_LENDER) &&
                (smartFormTask.survey!!.isFinished))

        //not in progress or finished
        if (!(isOpen ||  closed)) {
            return
        }

        presenter!!.loadSurvey(smartFormTask)
        XLog.tag(TAG).d("onItemClick on SmartForm")
    }

    override fun showSurvey(survey: Survey?, task: Task?, editable: Boolean) {
            // The editable flag from the presenter decides whether SurveyActivity allows changes;
            // the current loan is passed along.
            SurveyActivity.launch(context!!, survey, task!!, editable, loan)

    }

    override fun showError(error: String?) {
        val builder = AlertDialog.Builder(context!!)
        builder.setTitle(R.string.error)
        builder.setMessage(error)
        builder.setCancelable(false)
        // The dialog cannot be dismissed by other means; OK both closes it and sends a back press
        // to the activity, leaving this screen.
        builder.setPositiveButton(getString(R.string.ok)) { dialog, id ->
            dialog.cancel()
            activity!!.onBackPressed()
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    override fun showProgress(show: Boolean) {
        if (show) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    fun setPresenter(presenter: DashboardPresenter?) {
        this.presenter = presenter
    }


    companion object {

        private val TAG = BorrowerDashboardFragment::class.java.simpleName

        /**
         * Stores the single loan under the same "loan_folder" key that loadArguments reads.
         */
        fun newInstance(folders: Loan?): BorrowerDashboardFragment {
            val fragment = BorrowerDashboardFragment()
            val loanFolders = Bundle()
            loanFolders.putParcelable("loan_folder", folders)
            fragment.arguments = loanFolders
            return fragment
        }


        /**
         * Creates the fragment with no arguments, so loadArguments leaves loan and loanFolder
         * null.
         */
        fun newInstance(): BorrowerDashboardFragment {
            return BorrowerDashboardFragment()
        }

    }

}
