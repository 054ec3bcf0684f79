/*
 * Shows the progress checklist of a loan's tasks and hands every decision to a SurveyFlow
 * presenter. That presenter is a ChecklistPresenter built from the loan, the current task id and
 * the last-task flag passed as intent extras. It drives the screen back through ChecklistView: it
 * fills the list, sets the button text and loading state, and opens the loan or a task. start
 * launches with CLEAR_TOP and SINGLE_TOP, so a running instance receives onNewIntent and the
 * existing presenter is restarted on the new task. onStart and onStop forward visibility to the
 * presenter, which must already be set.
 */
package io.pridevia.pridevia.presentation.activities.survey

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.binding.ActivityApplicationChecklistBinding
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.utils.TaskUIHelper
import io.pridevia.pridevia.adapters.ProgressListAdapter

class ApplicationChecklistActivity : BaseActivity(), ChecklistView, View.OnClickListener {
    private var presenter: SurveyFlow? = null
    private var adapter: ProgressListAdapter? = null
    private var binding: ActivityApplicationChecklistBinding? = null

    /**
     * Returns the base context, not the activity itself.
     */
    override val context: Context?
        get() = baseContext

    override fun setNextButtonText(text: String) {
        binding!!.buttonLayout.actionBottomButton.text = text
    }

    override fun setTitle(title: String) {
        super.setTitle(title)
    }

    override fun onClick(view: View) {
        // Only the bottom action button is handled; pressing it advances the flow through the
        // presenter.
        if (view.id == R.id.actionBottomButton) {
            presenter!!.onNext()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityApplicationChecklistBinding.inflate(layoutInflater)
        setContentView(binding!!.rootView)
        // These extra keys must match the ones written by start.
        val folder: Loan = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        val taskId = intent.getStringExtra("EXTRA_CURRENT_TASK_ID")
        val isLastTask = intent.getBooleanExtra("EXTRA_IS_LAST_TASK", false)
        // The presenter is created before the adapter, but onStart, which calls onShown, runs only
        // after onCreate returns, so the adapter exists by then.
        showAccount(ChecklistPresenter(this, folder, taskId, isLastTask))
        showBackButton()
        adapter = ProgressListAdapter()

        val layoutManager = LinearLayoutManager(this)
        binding!!.recyclerView.setLayoutManager(layoutManager)
        binding!!.recyclerView.setAdapter(adapter)
        binding!!.buttonLayout.actionBottomButton.setText(R.string.next)
        binding!!.buttonLayout.actionBottomButton.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.survey_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onNewIntent(intent: Intent) {
        XLog.tag("ApplicationChecklistActivity").d("onNewIntent")
        super.onNewIntent(intent)
        val folder: Loan = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        val taskId = intent.getStringExtra("EXTRA_CURRENT_TASK_ID")
        val isLastTask = intent.getBooleanExtra("EXTRA_IS_LAST_TASK", false)
        // Reuses an existing presenter, so its state survives the relaunch; a presenter is built
        // only when none is set.
        if (presenter != null) {
            presenter!!.startTask(folder, taskId, isLastTask)
        } else {
            showAccount(ChecklistPresenter(this, folder, taskId, isLastTask))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The exit item asks the presenter to go back; super still runs for every item.
        if (item.itemId == R.id.action_exit) presenter!!.onBack()
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    override fun showLoanFolder(folder: Loan?) {
        MainActivity.startWithLoanFolder(this, folder)
    }

    override fun showTaskForLoan(tasks: List<Task>?, currentTaskIndex: Int, folder: Loan?) {
        // tasks and folder must be non-null here; the cast and the !! throw otherwise.
        TaskUIHelper.openTask(this, tasks as List<Task>, currentTaskIndex, folder!!)
    }

    override fun setLoading(value: Boolean) {
        if (value) showProgress(getString(R.string.please_wait), getString(R.string.loading)) else hideProgress()
    }

    override fun showTask(tasks: List<Task>?, currentTaskIndex: Int) {
        adapter!!.setItems(tasks as List<Task>, currentTaskIndex)
    }

    /**
     * Only assigns the presenter that the button, menu, intent and lifecycle calls forward to.
     */
    fun showAccount(presenter: SurveyFlow) {
        this.presenter = presenter
    }

    companion object {
        private val TAG: String = ApplicationChecklistActivity::class.java.simpleName

        fun start(context: Context, loanFolder: Loan?, currentTaskId: String?, isLastTask: Boolean) {
            XLog.tag(TAG).d("Start $TAG")
            val starter = Intent(context, ApplicationChecklistActivity::class.java)
            starter.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            starter.putExtra("EXTRA_CURRENT_TASK_ID", currentTaskId)
            starter.putExtra("EXTRA_IS_LAST_TASK", isLastTask)
            // CLEAR_TOP with SINGLE_TOP removes activities above an existing instance and delivers
            // this intent to its onNewIntent rather than creating a second one.
            starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            context.startActivity(starter)
        }
    }
}
