/*
 * Lists survey templates so one can be picked for a new smart-form task. The companion start
 * method packs a loan folder, task and responsible users into intent extras that onCreate reads
 * back. Each onStart reloads the templates from BaseApiV2Manager behind a progress dialog, and the
 * search box filters the adapter. Picking a template stores it on the task and opens
 * AddNewTaskActivity with those three values.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.SelectFromListBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.data.models.survey.SurveyShortDescription
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.SurveyListAdapter

class SelectTaskTemplateActivity : BaseActivity() {

    private var responsibleUsers: List<User>? = null
    private var loanFolder: Loan? = null
    private var task: Task? = null
    private var adapter: SurveyListAdapter? = null
    private lateinit var binding: SelectFromListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelectFromListBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding.root)
        showBackButton()
        // Keys must match those written by start; a missing extra reads as null.
        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        // Null when start got no responsible users, since that extra is then not written.
        responsibleUsers =
            intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")
        adapter = SurveyListAdapter()
        // The task is cast to SmartFormTask and asserted non-null, so a missing task or one of
        // another type throws here; the picked survey is set on that same task object.
        adapter?.listener = object : SurveyListAdapter.OnItemClickListener { override fun onItemClick(item: SurveyShortDescription) {
            (task as SmartFormTask?)!!.survey = item
            AddNewTaskActivity.start(
                this@SelectTaskTemplateActivity,
                loanFolder,
                task,
                responsibleUsers
            )
        } }
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        val dividerItemDecoration = DividerItemDecoration(
            binding.recyclerView.context,
            layoutManager.orientation
        )
        binding.recyclerView.addItemDecoration(dividerItemDecoration)
        binding.recyclerView.adapter = adapter
        binding.fastScroller.setRecyclerView(binding.recyclerView)
        binding.fastScroller.setSectionIndicator(binding.indicator)
        // The fast scroller is wired to the list but hidden.
        binding.fastScroller.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_menu, menu)
        setupSearch(menu, object : BaseActivity.QueryListener {
            override fun onQueryChanged(query: String?) {
                filterTemplates(query)
            }
        })
        return super.onCreateOptionsMenu(menu)
    }

    fun filterTemplates(query: String?) {
        // The adapter is set in onCreate, which runs before the menu and its search box exist.
        adapter!!.getFilter().filter(query)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStart() {
        super.onStart()
        // Loading here refetches the templates every time the screen becomes visible again, such
        // as on returning from AddNewTaskActivity.
        loadTemplates()
    }

    fun loadTemplates() {
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        // Results arrive on the main thread so the adapter can be updated; both success and error
        // hide the progress dialog.
        val loadingShortDescriptions = BaseApiV2Manager.getSurveyShortDescriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ items: List<SurveyShortDescription?>? ->
                adapter!!.setItems(items as List<SurveyShortDescription>)
                hideProgress()
            }) { throwable: Throwable? ->
                XLog.tag(TAG)
                    .e("Error getting survey templates", throwable)
                hideProgress()
            }
        // Each call adds another subscription to BaseActivity's compositeDisposable.
        compositeDisposable.add(loadingShortDescriptions)
    }

    companion object {
        private val TAG = SelectTaskTemplateActivity::class.java.simpleName

        /**
         * Writes the extras under the keys onCreate reads; the task and loan folder are written
         * even when null.
         */
        fun start(
            context: Context,
            task: Task?,
            loanFolder: Loan?,
            responsibleUsers: List<User?>?,
        ) {
            val intent = Intent(context, SelectTaskTemplateActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            intent.putExtra("EXTRA_TASK", task)
            // Otherwise the list is copied into a new ArrayList before being put in the intent.
            if (responsibleUsers != null) {
                intent.putExtra(
                    "EXTRA_RESPONSIBLE_USERS", ArrayList(
                        responsibleUsers
                    )
                )
            }
            context.startActivity(intent)
        }
    }
}
