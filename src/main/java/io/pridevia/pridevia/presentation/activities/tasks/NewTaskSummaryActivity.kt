/*
 * Shows a summary screen for a new or edited task and hands all of its logic to a
 * NewTaskSummaryPresenter. The loan, task, responsible users and editable flag arrive as intent
 * extras and are passed to the presenter. The presenter then drives the screen back through the
 * TaskFormView callbacks, such as the set…Field methods, setFlagState and setEntries. Clicks, the
 * save menu item, spinner choices, name edits and slider moves all go back to the one presenter
 * field. Presenter state is kept across recreation as a bundle under "presenterState". Results
 * from two child screens come back through onActivityResult.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.elvishew.xlog.XLog
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.NewTaskSummaryBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import io.pridevia.pridevia.presentation.views.TaskTypeLayout
import io.pridevia.pridevia.adapters.ContactAdapter
import io.pridevia.pridevia.adapters.FeedAdapter
import org.joda.time.DateTime

/**
 * One View.OnClickListener serves several views, and onClick tells them apart by view id.
 */
class NewTaskSummaryActivity : BaseActivity(), TaskFormView, View.OnClickListener {
    /**
     * Set only through setPresenter. Every handler except the two onSaveInstanceState overloads
     * uses it with !!, so any callback that runs before onCreate assigns it would throw.
     */
    private var presenter: TaskDetailsView? = null
    private lateinit var binding: NewTaskSummaryBinding
    private lateinit var coBorrowersAdapter: FeedAdapter
    /**
     * Read by onCreateOptionsMenu to enable the save item; setLoading changes it and then forces
     * the menu to rebuild.
     */
    private var isSaveEnabled = true

    companion object {
        private val tag = NewTaskSummaryActivity::class.java.simpleName

        /**
         * The extra keys here must match the ones onCreate reads. The user list is wrapped in a
         * new ArrayList before being put, and loan and task may be null.
         */
        fun start(context: Context, loan: Loan?, task: Task?, responsibleUsers: ArrayList<User>, isEditable: Boolean) {
            XLog.tag(tag).d("Start $tag")

            val intent = Intent(context, NewTaskSummaryActivity::class.java)
            intent.putExtra("EXTRA_LOAN_FOLDER", loan)
            intent.putExtra("EXTRA_TASK", task)
            intent.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers))
            intent.putExtra("EXTRA_IS_EDITABLE", isEditable)
            context.startActivity(intent)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = NewTaskSummaryBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        showBackButton()

        // Without these extras, loan and task come back null and isEditable falls back to false.
        // They are only used when there is no saved state.
        val loan = intent.getParcelableExtra<Loan>("EXTRA_LOAN_FOLDER")
        val task = intent.getParcelableExtra<Task>("EXTRA_TASK")
        val responsibleUsers = intent.getParcelableArrayListExtra<User>("EXTRA_RESPONSIBLE_USERS")
        val isEditable = intent.getBooleanExtra("EXTRA_IS_EDITABLE", false)

        // The click ignores both the user and the position, and only asks the presenter to
        // showPicker.
        this.coBorrowersAdapter = FeedAdapter(object : ContactAdapter.OnContactClickListener {
            override fun onContactClick(user: User?, position: Int) {
                presenter!!.showPicker()
            }
        })

        val layoutManager = LinearLayoutManager(this)
        binding.coBorrowersRecyclerView.layoutManager = layoutManager
        binding.coBorrowersRecyclerView.adapter = coBorrowersAdapter

        // A first launch builds the presenter from the extras; a recreation builds it from the
        // saved bundle. The !! on getBundle throws if the state was saved while presenter was
        // null, because nothing is stored under "presenterState" then.
        if (savedInstanceState == null) {
            setPresenter(NewTaskSummaryPresenter(this, loan, task, responsibleUsers, isEditable))
        } else {
            val state = savedInstanceState.getBundle("presenterState")!!
            setPresenter(NewTaskSummaryPresenter(this, state))
        }

        // Listeners are attached only after a presenter exists, because each click dereferences
        // it.
        binding.buttonLinearLayout.actionBottomButton.setOnClickListener(this)
        binding.addDueDateTextView.setOnClickListener(this)
        binding.editNumberOfDocsTextView.setOnClickListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)

        val actionSave = menu.findItem(R.id.action_save)
        // Runs again after each invalidateOptionsMenu call, so the item always reflects the latest
        // isSaveEnabled.
        actionSave.isEnabled = isSaveEnabled
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Save forwards to presenter.showLoading and consumes the event; any other item
                // falls through to the base class.
                presenter!!.showLoading()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Builds a new presenter from the same saved bundle and replaces the one that onCreate
     * assigned.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val state = savedInstanceState.getBundle("presenterState")!!
        setPresenter(NewTaskSummaryPresenter(this, state))
    }

    /**
     * The presenter's bundle is stored before super so it is part of the saved state.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        presenter?.let {
            outState.putBundle("presenterState", it.getState())
        }

        super.onSaveInstanceState(outState)
    }

    /**
     * Same as the single-argument overload, for the variant that also takes a PersistableBundle.
     */
    public override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        presenter?.let {
            outState.putBundle("presenterState", it.getState())
        }

        super.onSaveInstanceState(outState, outPersistentState)
    }

    /**
     * onShown here and onHidden in onStop tell the presenter when the screen becomes visible and
     * when it stops being visible.
     */
    public override fun onStart() {
        super.onStart()
        presenter!!.onShown()
    }

    public override fun onStop() {
        super.onStop()
        presenter!!.onHidden()
    }

    fun setPresenter(presenter: TaskDetailsView?) {
        this.presenter = presenter
    }

    override fun showData(loan: Loan?, task: Task?, responsibleUsers: List<User?>?) {
        // The nullable list is cast unchecked to List<User> before NewTaskTypeActivity opens.
        NewTaskTypeActivity.open(this, loan, task, responsibleUsers as List<User>)
    }

    override fun setLoanData(loan: Loan?, task: Task?, responsibleUsers: List<User?>?, showingList: Boolean) {
        XLog.tag(tag).d("showSelectCoBorrowersView forResult $showingList")

        // When showingList is false, the borrower screen starts with no result expected. When it
        // is true, it starts for result with 10223, which onActivityResult handles. Both paths
        // need non-null loan and task.
        if (!showingList) {
            ChooseBorrowersActivity.start(this, loan!!, task!!, responsibleUsers as List<User>, false)
        } else {
            // 10223: request code for the co-borrower selection result
            ChooseBorrowersActivity.startForResult(this, loan!!, task!!,
                    responsibleUsers as List<User>, true, 10223)
        }
    }

    override fun setMode(taskType: Task.TaskType?) {
        // Each call creates and sets up a fresh TaskTypeLayout and appends it to the container.
        val taskTypeLayout = TaskTypeLayout(this)
        taskTypeLayout.setTaskType(taskType)
        taskTypeLayout.setup()
        binding.taskTypeLayout.addView(taskTypeLayout)
    }

    override fun getContext(): Context {
        return baseContext
    }

    override fun setItems(items: List<User?>?, flag: Boolean) {
        coBorrowersAdapter.setItems(items as List<User>, flag)
    }

    override fun setLabel(hint: String?) {
        title = hint
    }

    /**
     * true blocks touches and shows the progress dialog; false undoes both.
     */
    override fun setVisible(enabled: Boolean) {
        if (enabled) {
            blockTouches()
            showProgress(getString(R.string.please_wait), getString(R.string.loading))
        } else {
            unblockTouches()
            hideProgress()
        }
    }

    override fun setText(message: String?) {
        showErrorDialog(message)
    }

    override fun setDate(dateTime: DateTime?) {
        // 10232: request code for the due date picker result
        ChooseDueDateActivity.start(this, dateTime, 10232)
    }

    override fun setFlag(flag: Boolean?) {
        // A null flag throws. true shows the slider and labels the toggle as save; false hides the
        // slider and labels it edit.
        binding.documentCountSteppedSlider.setVisibility(if (flag!!) View.VISIBLE else View.GONE)
        binding.editNumberOfDocsTextView.text = getString(if (flag) R.string.save_ else R.string.edit_small)
    }

    override fun setEnabled(enabled: Boolean) {
        binding.buttonLinearLayout.actionBottomButton.isEnabled = enabled
    }

    override fun setFirstField(firstField: String?) {
        binding.addDueDateTextView.text = firstField
    }

    override fun setSecondField(secondField: String?) {
        binding.taskNameTextView.text = secondField
        // orEmpty is used because the input field takes a non-null string.
        binding.taskNameInputField.inputText = secondField.orEmpty()
    }

    override fun setThirdField(thirdField: String?) {
        binding.milestoneTextView.text = thirdField
    }

    override fun setFourthField(fourthField: String?) {
        binding.buttonLinearLayout.actionBottomButton.text = fourthField
    }

    override fun setFlagState(isMultiTask: Boolean?, isEditable: Boolean) {
        // Multi-task mode swaps the read-only name and milestone views for the editable field and
        // the spinner, and dims the task type area. Each name edit is pushed to
        // presenter.setTitle. The docs toggle shows only when isEditable is true.
        if (isMultiTask!!) {
            binding.taskNameTextView.visibility = View.GONE
            binding.taskNameDivider.visibility = View.GONE
            binding.taskNameInputField.visibility = View.VISIBLE
            binding.editNumberOfDocsTextView.visibility = if (isEditable) View.VISIBLE else View.GONE
            binding.milestoneSpinner.visibility = View.VISIBLE
            binding.milestoneTextView.visibility = View.GONE
            binding.taskTypeLayout.isEnabled = false
            binding.taskTypeLayout.alpha = 0.5f
            binding.taskNameInputField.onTextChangeListener = object : BaseInlineField.OnTextChangeListener {
                override fun onTextChange(field: BaseInlineField) {
                    presenter!!.setTitle(binding.taskNameInputField.inputText)
                }
            }
        } else {
            // Single-task mode shows the read-only name and milestone, and hides the name field,
            // the docs toggle, the slider and the spinner.
            binding.taskNameTextView.visibility = View.VISIBLE
            binding.taskNameDivider.visibility = View.VISIBLE
            binding.taskNameInputField.visibility = View.GONE
            binding.editNumberOfDocsTextView.visibility = View.GONE
            binding.documentCountSteppedSlider.visibility = View.GONE
            binding.milestoneSpinner.visibility = View.GONE
            binding.milestoneTextView.visibility = View.VISIBLE
            binding.taskTypeLayout.alpha = 1.0f
        }
    }

    override fun setFifthField(text: String?) {
        binding.dueDateTextView.text = text
    }

    /**
     * names and every entry in it must be non-null, with a non-null name, or this throws. options
     * is the index selected at first.
     */
    override fun setEntries(names: List<TaskSection?>?, options: Int) {
        val namesList = arrayListOf<String>()
        for (name in names!!) {
            namesList.add(name!!.getName()!!)
        }

        val adapter = ArrayAdapter(this, R.layout.spinner_item_single_line_regular,
                namesList)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.milestoneSpinner.adapter = adapter
        binding.milestoneSpinner.setSelection(options)
        binding.milestoneSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                presenter!!.setStatus(names[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // invalidateOptionsMenu makes onCreateOptionsMenu run again with the new value.
        isSaveEnabled = isLoading
        invalidateOptionsMenu()
    }

    override fun setHint(index: Int) {
        // A positive index is shown as a number and also configures the slider; 0 or less shows
        // the n/a string and leaves the slider untouched. For example, index 3 shows "3".
        binding.taskNumberOfDocsTextView.text = if (index > 0) index.toString() else getString(R.string.na_string)
        if (index > 0) {
            binding.documentCountSteppedSlider.configure(2, 1, 10, 1, index)
            binding.documentCountSteppedSlider.setOnChangeListener { slider, fromUser ->
                if (fromUser) {
                    presenter!!.setCount(slider!!.getCurrentValue())
                }
            }
        }
    }

    override fun getFieldValue(): String {
        return binding.taskNameInputField.inputText
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only RESULT_OK results are handled. 10232 expects a serialized DateTime under
        // "EXTRA_DATE". 10223 expects a user list under "EXTRA_RESPONSIBLE_USERS" and passes it to
        // setFiles.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 10232) {
                val date = intent!!.getSerializableExtra("EXTRA_DATE") as DateTime
                presenter!!.setDueDate(date)
            } else if (requestCode == 10223) {
                val selectedUsers = intent!!.getParcelableArrayListExtra<User>("EXTRA_RESPONSIBLE_USERS")
                presenter!!.setFiles(selectedUsers)
            }
        }
    }

    override fun setItemState(count: Int, isMultiTask: Boolean) {
        // A count above 1 picks the plural message; count 3 for a single task, for example, shows
        // tasks_created. For a multi-task the message is empty whatever the count.
        val createdMessageResId = if (count > 1) R.string.tasks_created else R.string.task_created
        val createdMessage = if (isMultiTask) "" else getString(createdMessageResId)
        showDialog(getString(R.string.success),
                createdMessage, getString(R.string.ok), object : Runnable {
            override fun run() {
                // On OK, a multi-task only closes this screen, while a single task returns to the
                // main activity.
                if (isMultiTask) {
                    finish()
                } else {
                    MainActivity.startMain(this@NewTaskSummaryActivity)
                }
            }
        })
    }

    override fun clearFields() {
        // Offers two actions on the due date: the edit button calls showCalendar and the clear
        // button calls showDeleteConfirm.
        showDialogWithTwoButtons(getString(R.string.what_you_want_to_do_with_date), R.string.edit_due_date, Runnable { presenter!!.showCalendar() }, R.string.clear_due_date, Runnable { presenter!!.showDeleteConfirm() })
    }

    override fun onClick(view: View) {
        // The bottom button calls showContent, the due date text calls hideCalendar, the docs
        // toggle calls hideContent and the task type area calls showError.
        when (view.id) {
            R.id.actionBottomButton -> presenter!!.showContent()
            R.id.addDueDateTextView -> presenter!!.hideCalendar()
            R.id.editNumberOfDocsTextView -> presenter!!.hideContent()
            R.id.taskTypeLayout -> presenter!!.showError()
        }
    }
}
