/*
 * Lets the user name a document or smart-form task, pick one open milestone for it and, for
 * document tasks, set how many files are needed, then passes the task on to borrower selection.
 * onCreate reads the loan folder, task and responsible users from the intent. setupViews then
 * prefills the form from the task, and onStart rebuilds the milestone radio buttons from the loan
 * folder's non-closed milestones. The Next button is enabled only while isFormValid holds, and
 * onClick writes the form back into the same task object before handing it to
 * ChooseBorrowersActivity.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import com.elvishew.xlog.XLog
import io.reactivex.Observable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityAddNewTaskBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.DocumentStats
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

class AddNewTaskActivity : BaseActivity(), View.OnClickListener {

    private var loanFolder: Loan? = null
    private var taskType: Task.TaskType? = null
    private var task: Task? = null
    private var responsibleUsers: List<User>? = null

    /**
     * Kept across onStart calls, so the button with this id is checked again whenever the
     * milestones are rebuilt; it is seeded from the task in setupViews and updated by the radio
     * group listener.
     */
    private var selectedMilestoneId: String? = null

    private var binding: ActivityAddNewTaskBinding? = null

    /**
     * Looks up the checked radio button and returns the milestone id stored in its tag; a button
     * must be checked, which isFormValid requires before Next can be clicked.
     */
    private val checkedMilestoneId: String
        get() {
            val radioButtonId = binding!!.milestonesRadioGroup.checkedRadioButtonId
            val checkedMilestone = binding!!.milestonesRadioGroup.findViewById<View>(radioButtonId)
            return checkedMilestone.tag as String
        }

    /**
     * Next stays disabled until the name has a non-whitespace character and a milestone is checked.
     */
    private fun isFormValid(): Boolean {
        return binding!!.nameField.inputText.toString().isNotBlank() && isMilestoneSelected
    }

    private val isMilestoneSelected: Boolean
        get() {
            // RadioGroup reports -1 when nothing is checked, so the lookup finds no view and the
            // property is false.
            val radioButtonId = binding!!.milestonesRadioGroup.checkedRadioButtonId
            val checkedMilestone = binding!!.milestonesRadioGroup.findViewById<View>(radioButtonId)
            return checkedMilestone != null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityAddNewTaskBinding.inflate(layoutInflater)

        showBackButton()
        setTitle(R.string.add_new_task_title)

        setContentView(binding!!.rootView)

        // These keys must match the ones written in start; EXTRA_TASK is required because task is
        // dereferenced with !! right below.
        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")
        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")

        // Cached once, since setupViews and onClick branch on it; task types other than DOCUMENT
        // and SMART_FORM get no type-specific handling.
        taskType = task!!.taskType

        setupViews()
    }

    private fun setupViews() {
        binding!!.bottomButtons.actionBottomButton.setText(R.string.next)

        // Only text with at least one non-whitespace character matches, so " a " passes while "
        // " does not; every status change re-runs updateNextButton through the listener below.
        binding!!.nameField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))
        binding!!.nameField.onStatusChangeListener = object: BaseInlineField.OnStatusChangeListener{
            override fun onValidationStatusChanged() {
                updateNextButton()
            }
        }

        // depending on what type of task was clicked we will have different information
        val title = task!!.title
        // An existing task title wins. Only an untitled smart-form task falls back to its survey's
        // title, and an untitled document task leaves the field empty.
        if (!title.isNullOrEmpty()) {
            binding!!.nameField.inputText = title
        } else if (task!!.taskType == Task.TaskType.SMART_FORM) {
            val smartFormTask = task as SmartFormTask
            val survey = smartFormTask.survey

            if (survey != null) {
                binding!!.nameField.inputText = survey.title.orEmpty()
            }
        }

        // restore the task's milestone id
        val milestoneId = task!!.milestoneId

        if (milestoneId != null) {
            // This runs in onCreate, before onStart populates the radio group, so the task's
            // current milestone is preselected.
            selectedMilestoneId = milestoneId
        }

        // add listener to milestone selection changes
        binding!!.milestonesRadioGroup.setOnCheckedChangeListener { radioGroup, _ ->
            val checkedRadioButtonId = radioGroup.checkedRadioButtonId
            val checkedView = binding!!.milestonesRadioGroup.findViewById<View>(checkedRadioButtonId)
            // Recording the choice here keeps it checked when onStart rebuilds the buttons after
            // the activity returns to the foreground.
            selectedMilestoneId = checkedView.tag as String
            updateNextButton()
        }

        // Default values
        binding!!.documentCountSlider.configure(2, 1, 10, 1, 1)

        // set whether or not to show the document count info
        if (taskType == Task.TaskType.DOCUMENT) {
            binding!!.documentCountSlider.visibility = View.VISIBLE
            binding!!.documentCountTitle.visibility = View.VISIBLE

            val documentTask = task as DocumentTask
            val document = documentTask.getDocument()

            if (document != null) {
                // For a document task that already has a document, its stored files-needed count
                // replaces the default slider value.
                binding!!.documentCountSlider.setCurrentValue(document.getFilesNeeded())
            }
        } else if (taskType == Task.TaskType.SMART_FORM) {
            binding!!.documentCountSlider.visibility = View.GONE
            binding!!.documentCountTitle.visibility = View.GONE
        }

        binding!!.bottomButtons.actionBottomButton.setOnClickListener(this)
    }

    private fun populateMilestones(milestones: List<TaskSection>) {
        // Old buttons are removed first because onStart calls this each time the activity becomes
        // visible; without this step, every milestone would be added again.
        binding!!.milestonesRadioGroup.removeAllViews()

        val inflater = layoutInflater

        for (i in milestones.indices) {
            val thisMilestone = milestones[i]
            val thisView = inflater.inflate(R.layout.view_add_new_task_radio_button, null)
            val thisButton = thisView as RadioButton

            thisButton.text = thisMilestone.getName()
            thisButton.tag = thisMilestone.getId()
            binding!!.milestonesRadioGroup.addView(thisButton)

            if (selectedMilestoneId != null) {
                // At most the one button whose milestone id equals selectedMilestoneId is checked;
                // if no open milestone matches, for example because the saved one is now closed,
                // nothing is checked and Next stays disabled.
                if (selectedMilestoneId == thisMilestone.getId()) {
                    thisButton.isChecked = true
                }
            }
        }

        binding!!.milestonesRadioGroup.requestLayout()
        // Re-evaluated here because checking a restored milestone can make the form valid with no
        // user input.
        updateNextButton()
    }

    private fun updateNextButton() {
        binding!!.bottomButtons.actionBottomButton.isEnabled = isFormValid()
    }

    override fun onConnectionLost() {
        binding!!.closeKeyboard.requestFocus()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the loan folder is saved; on recreation, the task and responsible users are read
        // again from the intent in onCreate.
        outState.putParcelable("EXTRA_LOAN_FOLDER", loanFolder)

        XLog.tag(TAG).d("onSaveInstanceState")
        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        XLog.tag(TAG).d("onRestoreInstanceState")
        // The platform calls this after onStart, so the milestones built in onStart come from the
        // intent's loan folder.
        loanFolder = savedInstanceState.getParcelable("EXTRA_LOAN_FOLDER")
    }

    override fun onClick(v: View) {
        if (v.id == R.id.actionBottomButton) {
            XLog.tag(TAG).d("onClickCreateTaskButton!")
            // Both branches write the name, loan id and checked milestone into the task that was
            // passed in; a document task also gets a new DocumentStats holding the slider count,
            // which replaces any earlier document.
            if (taskType == Task.TaskType.DOCUMENT) {
                task!!.title = binding!!.nameField.inputText
                task!!.loanFolderId = loanFolder!!.loanId
                task!!.milestoneId = checkedMilestoneId

                val document = DocumentStats()
                document.setFilesNeeded(binding!!.documentCountSlider.getCurrentValue())
                (task as DocumentTask).setDocument(document)
            } else if (taskType == Task.TaskType.SMART_FORM) {
                task!!.title = binding!!.nameField.inputText
                task!!.loanFolderId = loanFolder!!.loanId
                task!!.milestoneId = checkedMilestoneId
            }

            // Any other task type is passed on without the form values.
            ChooseBorrowersActivity.start(this, loanFolder!!, task!!, responsibleUsers, false)
        }
    }

    /**
     * This runs on every return to the foreground and filters the loan folder's milestones
     * synchronously through blockingGet before the buttons are built; loanFolder must be non-null
     * here or the !! throws.
     */
    override fun onStart() {
        super.onStart()

        // only milestones that are not closed
        val milestones : List<TaskSection> = Observable.fromIterable(loanFolder!!.milestones).filter(OpenMilestoneFilter).toList().blockingGet()

        populateMilestones(milestones)

        XLog.tag(TAG).d("milestones: " + milestones.size)
    }

    companion object {

        private val TAG = AddNewTaskActivity::class.java.simpleName

        fun start(context: Context, loanFolder: Loan?, task: Task?, responsibleUsers: List<User>?) {
            XLog.tag(TAG).d("Start " + TAG)
            val launcher = Intent(context, AddNewTaskActivity::class.java)
            launcher.putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            launcher.putExtra("EXTRA_TASK", task)
            // When the list is null the extra is left out, and onCreate then reads
            // responsibleUsers as null.
            if (responsibleUsers != null) {
                launcher.putExtra("EXTRA_RESPONSIBLE_USERS", ArrayList(responsibleUsers))
            }
            context.startActivity(launcher)
        }
    }
}
