/*
 * Shows a borrower's loan folder as a list of tasks and routes task taps. Document tasks open the
 * task accounts screen with every task of the folder, and smart-form tasks go to the presenter's
 * openSmartForm. The presenter is built in onCreate with this activity as its view, and it
 * delivers the folder and tasks through showLoanFolders, which builds the list. A header tap opens
 * the chat whose name equals the folder's loan id.
 */
package io.pridevia.pridevia.presentation.activities.borrower_onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.AppConfig.UserMode
import io.pridevia.pridevia.chats.ChatCache
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.Survey
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.binding.LoanFolderBorrowerHomeBinding
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.activities.chat.ChatActivity
import io.pridevia.pridevia.presentation.activities.survey.SurveyActivity
import io.pridevia.pridevia.presentation.activities.tasks.TasksAccountsActivity
import io.pridevia.pridevia.adapters.LoanFolderTaskAdapter
import com.elvishew.xlog.XLog

class BorrowerOnboardingActivity : BaseActivity(), View.OnClickListener, BorrowerOnboardingView {
    private lateinit var binding: LoanFolderBorrowerHomeBinding
    private var loanFolders: List<Loan>? = null
    private var loanFolder: Loan? = null
    private lateinit var tasks: List<Task>
    private lateinit var adapter: LoanFolderTaskAdapter
    private lateinit var presenter: BorrowerOnboardingPresenter

    private val itemClickListener: LoanFolderTaskAdapter.OnTaskClickListener = object : LoanFolderTaskAdapter.OnTaskClickListener {
        override fun onTaskClick(task: Task, position: Int) {
            val taskType = task.taskType

            // Tasks of type NONE are ignored. Any type other than DOCUMENT is cast to
            // SmartFormTask, and the cast throws if the task is of another class.
            if (taskType != Task.TaskType.NONE) {
                val authorizedUser = AuthorizedUserManager.getAuthorizedUser()

                if (taskType == Task.TaskType.DOCUMENT) {
                    // Flattens every milestone's tasks into one list, so the accounts screen gets
                    // the whole folder and not just the tapped task's section. loanFolder and its
                    // milestones must be non-null here.
                    val tasks: MutableList<Task> = ArrayList()
                    for (section in loanFolder!!.milestones!!) {
                        tasks.addAll(section.getTasks()!!)
                    }
                    TasksAccountsActivity.open(applicationContext, task, tasks, authorizedUser!!.userId, loanFolder, false)
                    XLog.tag(TAG).d("onItemClick on Document")
                } else {
                    val form = task as SmartFormTask
                    // Borrowers open their own forms, lenders open finished ones; anything else is ignored
                    run skipCheck@{
                        if (AppConfig.getUserMode() == UserMode.MODE_BORROWER) {
                            if (form.responsibleUserName == AuthorizedUserManager.getAuthorizedUser()!!.userId) {
                                return@skipCheck
                            }
                        }
                        if (AppConfig.getUserMode() != UserMode.MODE_LENDER) {
                            return
                        }
                        if (!form.survey!!.isFinished) {
                            return
                        }
                    }
                    presenter.openSmartForm(form)
                    XLog.tag(TAG).d("onItemClick on SmartForm")
                }
            }
        }
    }

    override val context: Context
        get() = baseContext

    override fun showLoanFolders(folder: Loan, tasks: List<Task>) {
        this.loanFolder = folder
        this.tasks = tasks
        initViews()
    }

    override fun showLoading(show: Boolean) {
        if (show) showProgress(getString(R.string.please_wait), getString(R.string.loading)) else hideProgress()
    }

    override fun showSurvey(survey: Survey, task: Task?, readOnly: Boolean) {
        // task must be non-null; the current loanFolder is passed along with the survey.
        SurveyActivity.launch(this, survey, task!!, readOnly, loanFolder)
    }

    fun showAccount(presenter: BorrowerOnboardingPresenter) {
        this.presenter = presenter
    }

    private fun initViews() {

        // With no tasks the recycler gets no adapter and the adapter field stays uninitialized.
        // The chat listener is attached either way.
        if (tasks.isNotEmpty()) {
            val layoutManager = LinearLayoutManager(this)
            binding.tasksRecyclerView.layoutManager = layoutManager
            adapter = LoanFolderTaskAdapter(tasks)
            adapter.setOnTaskClickListener(itemClickListener)
            binding.tasksRecyclerView.adapter = adapter
        }
        binding.openChatLayout.setOnClickListener(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                data!!.getStringExtra("result")
            }
        }
    }

    override fun onBackPressed() {
        finish()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.openChat) {
            // Chats are looked up by name using the loan id; with no match the tap does nothing.
            val chat = ChatCache.findChatByName(loanFolder!!.loanId)
            if (chat != null) {
                ChatActivity.start(this, chat, true, true, false)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoanFolderBorrowerHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setTitle(resources.getString(R.string.getting_started))
        showAccount(BorrowerOnboardingPresenterImpl(this, loanFolders))
        presenter.onShown()

        val bundle = intent.extras
        // If the extras hold a loan folder, it replaces whatever a synchronous showLoanFolders
        // call set during onShown above.
        if (bundle != null) {
            loanFolder = bundle.getParcelable("EXTRA_LOAN_FOLDER")
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        XLog.tag(TAG).d("onRestoreInstanceState")
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        // Saved under the same key that onCreate reads from the intent extras.
        savedInstanceState.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)
        XLog.tag(TAG).d("onSaveInstanceState")
        super.onSaveInstanceState(savedInstanceState)
    }

    companion object {
        private val TAG: String = BorrowerOnboardingActivity::class.java.simpleName

        fun start(context: Context) {
            XLog.tag(TAG).d("Start $TAG")
            // Starts the screen with no extras, so onCreate finds no loan folder on this path.
            context.startActivity(Intent(context, BorrowerOnboardingActivity::class.java))
        }
    }
}
