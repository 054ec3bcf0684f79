/*
 * Lets the user pick the users responsible for a task in a loan folder, acting as the view for a
 * presenter that holds the selection logic. Callers launch it through start or startForResult,
 * which pack the loan, the task, optional preselected users and two flags into an intent. onCreate
 * builds the presenter from those extras, or from the bundle saved in onSaveInstanceState after
 * recreation. The presenter is told when the screen starts and stops, and receives each checkbox
 * toggle and the submit tap. It answers through returnSelection, showSelectedUsers,
 * showLoanFolder, setSubmitEnabled and close.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ChooseBorrowersBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.adapters.ContactsAdapter

class ChooseBorrowersActivity : BaseActivity(), SelectionView, View.OnClickListener {

    private var presenter: UploadTaskView? = null
    private var adapter: ContactsAdapter? = null
    private var binding: ChooseBorrowersBinding? = null

    override fun close() {
        finish()
    }

    override fun setSubmitEnabled(enabled: Boolean) {
        // Needs binding, so it must not be called before onCreate has inflated the layout.
        val actionBottomButton: Button = binding!!.buttonLinearLayout.actionBottomButton
        actionBottomButton.isEnabled = enabled
    }

    /**
     * Sets RESULT_OK with the chosen users under "EXTRA_RESPONSIBLE_USERS" and does not finish the
     * activity itself. The list is copied into an ArrayList so the intent extra can hold it. A
     * null list throws.
     */
    override fun returnSelection(users: List<User?>?) {
        val returnIntent = Intent()
        val responsibleUsers: ArrayList<User?> = ArrayList(users!!)
        returnIntent.putExtra(
            "EXTRA_RESPONSIBLE_USERS",
            responsibleUsers
        )
        setResult(Activity.RESULT_OK, returnIntent)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) presenter!!.submit()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ChooseBorrowersBinding.inflate(layoutInflater)
        setTitle(R.string.add_new_task)
        setContentView(binding!!.root)
        showBackButton()

        binding!!.buttonLinearLayout.actionBottomButton.setText(R.string.next)

        val currFolder: Loan = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        val task: Task = intent.getParcelableExtra("EXTRA_TASK")
        // Becomes null when the caller passed no users, because createIntent omits the extra in
        // that case.
        var responsibleUsers: List<User>? =
            if (intent.getParcelableArrayListExtra<User>("EXTRA_RESPONSIBLE_USERS") != null) intent.getParcelableArrayListExtra(
                "EXTRA_RESPONSIBLE_USERS"
            ) else null
        val singleSelection =
            intent.getBooleanExtra("EXTRA_SINGLE_SELECTION", false)
        XLog.tag(TAG).d("singleSelection $singleSelection")
        val startedForResult =
            intent.getBooleanExtra("EXTRA_STARTED_FOR_RESULT", false)

        // Each toggle in the list is forwarded straight to the presenter. The adapter keeps no
        // selection rules of its own.
        adapter = ContactsAdapter(this, object : ContactsAdapter.ContactSelectionListener {
            override fun onContactToggled(
                contact: User?,
                checked: Boolean,
                position: Int
            ) {
                presenter!!.onUserChecked(contact, checked)
            }
        })

        val lm = LinearLayoutManager(this)
        binding!!.coBorrowersRecyclerView.setLayoutManager(lm)
        binding!!.coBorrowersRecyclerView.isNestedScrollingEnabled = false
        binding!!.coBorrowersRecyclerView.setAdapter(adapter)

        binding!!.buttonLinearLayout.actionBottomButton.setOnClickListener(this)

        // A null bundle means a fresh launch, so the presenter is built from the intent extras.
        // Otherwise it is rebuilt from the state that onSaveInstanceState wrote under
        // "presenterState". That key must be present, or the !! throws.
        if (bundle == null) {

            showAccount(
                UserSelectionPresenter(
                    this,
                    currFolder,
                    task,
                    responsibleUsers,
                    singleSelection,
                    startedForResult
                )
            )
        } else {
            val presenterState = bundle.getBundle("presenterState")!!
            showAccount(UserSelectionPresenter(this, presenterState))
        }

        // Sets a cancelled default so that leaving without submitting reports RESULT_CANCELED. A
        // later returnSelection call replaces it.
        setResult(Activity.RESULT_CANCELED)
    }

    /**
     * Because of the SINGLE_TOP flag, a launch that finds this activity on top delivers its extras
     * here instead of creating a new instance.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val loanFolder: Loan = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        val task: Task = intent.getParcelableExtra("EXTRA_TASK")
        val responsibleUsers: ArrayList<User>? =
            intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")
        val singleSelection: Boolean =
            intent.getBooleanExtra("EXTRA_SINGLE_SELECTION", false)
        val startedForResult: Boolean =
            intent.getBooleanExtra("EXTRA_STARTED_FOR_RESULT", false)
        // Reuses the existing presenter with the new extras. A new presenter is built only when
        // none is attached.
        presenter?.loadLoanFolder(
            loanFolder,
            task,
            responsibleUsers,
            singleSelection,
            startedForResult
        ) ?: run {
            showAccount(
                UserSelectionPresenter(
                    this,
                    loanFolder,
                    task,
                    responsibleUsers,
                    singleSelection,
                    startedForResult
                )
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        presenter?.let { presenter ->
            val presenterState = presenter.getState()
            // Written before super so the state is part of the bundle that onCreate later reads
            // back.
            outState.putBundle("presenterState", presenterState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // onShown and onHidden are paired with onStart and onStop. Both use !!, so a presenter
        // must be attached by the end of onCreate.
        presenter!!.onShown()
    }

    override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    // Attaches the presenter driving this screen
    fun showAccount(presenter: UploadTaskView?) {
        this.presenter = presenter
    }

    override fun showSelectedUsers(users: List<User?>?, title: String, single: Boolean) {
        adapter!!.setContacts(users as List<User>, title, single)
    }

    override fun showLoanFolder(
        currFolder: Loan?,
        task: Task?,
        contacts: List<User?>?
    ) {
        // Moves on to the summary screen with a copy of the chosen contacts. Null arguments throw.
        NewTaskSummaryActivity.start(this, currFolder!!, task!!, ArrayList(contacts!! as List<User>), false)
    }

    companion object {
        private val TAG: String = ChooseBorrowersActivity::class.java.simpleName

        fun start(
            context: Context,
            loanFolder: Loan,
            task: Task,
            responsibleUsers: List<User>?,
            singleSelection: Boolean
        ) {
            XLog.tag(TAG).d("Start $TAG")
            // The final false marks the screen as not started for a result.
            val intent: Intent = createIntent(
                context,
                loanFolder,
                task,
                responsibleUsers,
                singleSelection,
                false
            )
            context.startActivity(intent)
        }

        fun startForResult(
            activity: Activity,
            loanFolder: Loan,
            task: Task,
            responsibleUsers: List<User>?,
            singleSelection: Boolean,
            requestCode: Int
        ) {
            XLog.tag(TAG).d("Start for result $TAG")
            val intent = createIntent(
                activity,
                loanFolder,
                task,
                responsibleUsers,
                singleSelection,
                true
            )
            // The result comes back to the caller's onActivityResult under requestCode, with the
            // users in "EXTRA_RESPONSIBLE_USERS".
            activity.startActivityForResult(intent, requestCode)
        }

        private fun createIntent(
            context: Context,
            loanFolder: Loan,
            task: Task,
            responsibleUsers: List<User> ?,
            singleSelection: Boolean,
            startedForResult: Boolean
        ): Intent {
            val intent = Intent(context, ChooseBorrowersActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            intent.putExtra("EXTRA_TASK", task)
            // The extra is left out entirely when responsibleUsers is null, and the reader treats
            // its absence as "no preselection".
            if (responsibleUsers != null) intent.putExtra(
                "EXTRA_RESPONSIBLE_USERS",
                ArrayList(responsibleUsers)
            )
            // CLEAR_TOP removes any activities above an existing instance of this screen.
            // SINGLE_TOP then hands the intent to onNewIntent instead of creating a second
            // instance.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("EXTRA_SINGLE_SELECTION", singleSelection)
            intent.putExtra("EXTRA_STARTED_FOR_RESULT", startedForResult)
            return intent
        }
    }
}
