/*
 * Lets the user rename a task or delete it, working from a Task passed in the launching intent and
 * reporting the outcome through the activity result. onCreate reads the task and the checklist
 * flag, presets RESULT_CANCELED and binds the name field. Each text or validation change
 * invalidates the options menu, so onCreateOptionsMenu re-evaluates isDataValid to enable or
 * disable Save. Save runs renameTask and the delete button runs deleteTask; each blocks the screen
 * while an Rx request runs and keeps its disposable in compositeDisposable. On success the result
 * becomes RESULT_OK, and the screen then either finishes or moves to another screen, depending on
 * fromChecklist.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityEditTaskBinding
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.presentation.activities.MainActivity
import io.pridevia.pridevia.presentation.activities.base.BaseActivity
import io.pridevia.pridevia.presentation.views.BaseInlineField
import java.util.regex.Pattern

class EditTaskActivity : BaseActivity(), View.OnClickListener {

    /**
     * Set in onCreate and always accessed with !!, so every method using it must run after
     * onCreate.
     */
    private var binding: ActivityEditTaskBinding? = null

    /**
     * Task being edited, read from the intent and saved across recreation; bindTask runs only when
     * it is non-null.
     */
    private var task: Task? = null
    private var fromChecklist: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityEditTaskBinding.inflate(layoutInflater)

        showBackButton()
        setTitle(R.string.edit_task_title)

        setContentView(binding!!.root)

        task = intent.getParcelableExtra("EXTRA_TASK")

        // True if this activity was opened from Checklist Task screen
        fromChecklist = intent.getBooleanExtra("EXTRA_FOM_CHECKLIST", true)

        // Preset so that backing out, or leaving before a request succeeds, reports cancellation;
        // the success handlers overwrite it with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        if (task != null) bindTask()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.save_menu, menu)

        // Rebuilt after each invalidateOptionsMenu call, so Save's enabled state follows
        // isDataValid; for example, text equal to the current title leaves Save disabled.
        menu.findItem(R.id.action_save).isEnabled = isDataValid()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.action_save) {
            // Returning true marks Save as handled; every other item, such as the back button,
            // goes to the base class.
            renameTask()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.publishTaskButton -> {
                Logger.t(TAG).d("onClickPublishTaskButton!")

                publishTask()
            }

            R.id.deleteTaskButton -> {
                Logger.t(TAG).d("onClickDeleteTaskButton!")

                deleteTask()
            }
        }
    }


    private fun bindTask() {
        // The pattern requires at least one non-whitespace character somewhere in the text.
        binding!!.nameField.setValidatonPattern(Pattern.compile("(.*\\S.*)"))

        // Both validation status changes and every text edit invalidate the menu, so Save is
        // re-checked after each keystroke.
        binding!!.nameField.onStatusChangeListener = object : BaseInlineField.OnStatusChangeListener {
            override fun onValidationStatusChanged() {
                refreshOptionsMenu()
            }
        }

        binding!!.nameField.inputEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                refreshOptionsMenu()
            }
        })

        // Preloads the current title; a null title shows as an empty field.
        binding!!.nameField.inputText = task!!.title.orEmpty()

        // Publish is offered only for DRAFT tasks; for any other state it is hidden and takes no
        // space.
        binding!!.publishTaskButton.visibility = if (task!!.taskState == Task.TaskState.DRAFT)
            View.VISIBLE
        else
            View.GONE

        binding!!.deleteTaskButton.setOnClickListener(this)
        binding!!.publishTaskButton.setOnClickListener(this)
    }


    /**
     * Valid only when the text is non-blank and differs from the current title. For example, title
     * "Docs" with text "Docs" gives false.
     */
    private fun isDataValid(): Boolean {
        val newText = binding!!.nameField.inputText.toString()

        Logger.t(TAG).d("isDataValid newText: $newText ")

        return if (newText.isNotBlank()) {
            newText != task!!.title
        } else {
            false
        }
    }


    private fun refreshOptionsMenu() {
        // Forces onCreateOptionsMenu to run again, which is where Save's enabled state is
        // recomputed.
        invalidateOptionsMenu()
    }

    private fun publishTask() {}

    private fun deleteTask() {
        // Hides the keyboard, shows progress and blocks touches until one of the callbacks calls
        // hideLoading.
        showLoading()
        // Sends the task's folder id and task id; observeOn delivers both callbacks on the main
        // thread so they can update views.
        val rxJavaDisposable: Disposable = BaseApiV2Manager
            .approveLoanFolder(task!!.loanFolderId, task!!.taskId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                hideLoading()

                Logger.t(TAG).d("delete Task [SUCCESS]")

                // The result carries an empty intent, so the caller sees only RESULT_OK.
                val data = Intent()
                setResult(Activity.RESULT_OK, data)

                // When not opened from the checklist, a confirmation dialog is shown and its OK
                // returns to MainActivity; otherwise the activity simply finishes.
                if (!fromChecklist) {
                    val taskDeactivateMessage = getString(R.string.tasks_deleted)
                    showDialog(
                        getString(R.string.success),
                        taskDeactivateMessage,
                        getString(R.string.ok)
                    ) {
                        MainActivity.returnToMain(this@EditTaskActivity)
                    }
                } else {
                    finish()
                }
            }, {
                // On failure the result stays RESULT_CANCELED and the screen stays open, so the
                // user can try again.
                hideLoading()
                Logger.t(TAG).e("delete Task [FAILURE], error: %s${it.message}", it)
                showError(it)
            })
        compositeDisposable.add(rxJavaDisposable)
    }

    private fun renameTask() {
        showLoading()

        // Captured before the request so that the title written into the response matches what was
        // sent.
        val newTitle = binding!!.nameField.inputText.toString()
        // A missing approval state is sent as UNAPPROVED.
        val rxJavaDisposable: Disposable = BaseApiV2Manager
            .editTaskApproval(
                task!!.loanFolderId, task!!.taskId,
                newTitle, task!!.approvalState ?: Task.ApprovalState.UNAPPROVED
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ task2: Task? ->
                hideLoading()

                Logger.t(TAG).d("rename Task [SUCCESS]")

                // The returned task may be null; when present, its title is set locally to
                // newTitle before it is passed back.
                task2?.let {
                    it.title = newTitle
                }

                val data = Intent()
                // The returned task, possibly null, goes back as EXTRA_TASK for the caller's
                // onActivityResult.
                data.putExtra("EXTRA_TASK", task2)
                setResult(Activity.RESULT_OK, data)

                // Outside the checklist flow the user is sent to the tasks screen with the updated
                // task.
                if (!fromChecklist) {
                    TasksAccountsActivity.returnToTasks(this, task2)
                } else {
                    finish()
                }
            }, {
                hideLoading()
                Logger.t(TAG).e("rename Task [FAILURE], error: %s${it.message}", it)
                showError(it)
            })
        compositeDisposable.add(rxJavaDisposable)
    }

    private fun showLoading() {
        // hideLoading reverses the progress and touch blocking but does not reopen the keyboard.
        hideKeyboard()
        showProgress(getString(R.string.please_wait), getString(R.string.loading))
        blockTouches()
    }

    private fun hideLoading() {
        hideProgress()
        unblockTouches()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Only the task is saved; the checklist flag is read again from the retained intent in
        // onCreate.
        outState.putParcelable("EXTRA_TASK", task)

        super.onSaveInstanceState(outState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // This runs after onCreate, so on recreation bindTask has already used the intent's task,
        // and this restored copy replaces it only afterwards.
        task = savedInstanceState.getParcelable("EXTRA_TASK")
    }

    companion object Navigator {
        private val TAG = EditTaskActivity::class.java.simpleName

        /**
         * Started without a request code, so the result this screen sets is not delivered to the
         * caller.
         */
        fun open(context: Context, task: Task?, fromChecklist: Boolean) {
            Logger.t(TAG).d("Start $TAG")
            val intent = Intent(context, EditTaskActivity::class.java)
                .apply {
                    putExtra("EXTRA_TASK", task)
                    putExtra("EXTRA_FOM_CHECKLIST", fromChecklist)
                }
            context.startActivity(intent)
        }

        // For result
        fun open(fragment: Fragment, task: Task?, fromChecklist: Boolean, requestCode: Int) {
            // The result returns to fragment.onActivityResult under requestCode; fragment.activity
            // supplies the intent's context, so the fragment must be attached.
            Logger.t(TAG).d("Start $TAG")
            val intent = Intent(fragment.activity, EditTaskActivity::class.java)
                .apply {
                    putExtra("EXTRA_TASK", task)
                    putExtra("EXTRA_FOM_CHECKLIST", fromChecklist)
                }
            fragment.startActivityForResult(intent, requestCode)
        }
    }

}
