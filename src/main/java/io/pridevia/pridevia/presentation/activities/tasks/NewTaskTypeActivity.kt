/*
 * Offers a choice between a smart-form task and a document task, then hands a newly built task of
 * that type to the next screen, together with the loan folder and the responsible users. The loan
 * folder, an optional existing task and the user list arrive as intent extras. They are read in
 * onCreate and read again in onNewIntent when a CLEAR_TOP/SINGLE_TOP launch reuses the activity.
 * Each click builds a fresh task through createTaskOfType, so repeated choices never share a Task
 * instance.
 */
package io.pridevia.pridevia.presentation.activities.tasks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.orhanobut.logger.Logger
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.ActivityNewTaskTypeBinding
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.activities.base.BaseActivity

class NewTaskTypeActivity : BaseActivity(), View.OnClickListener {

    private var loanFolder: Loan? = null
    private var task: Task? = null

    /**
     * Stays null when the caller passed no user list; it is forwarded to the next screen
     * unchanged.
     */
    private var responsibleUsers: List<User>? = null

    private var binding: ActivityNewTaskTypeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityNewTaskTypeBinding.inflate(layoutInflater)

        setTitle(R.string.add_new_task)
        setContentView(binding!!.rootView)

        showBackButton()
        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")

        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")

        binding!!.smartFormTaskLayout.setOnClickListener(this)
        binding!!.documentTaskLayout.setOnClickListener(this)
    }

    /**
     * When an existing instance is reused, the new extras arrive here instead of in onCreate;
     * views and listeners stay as they are and only these fields are replaced, so any extra
     * missing from the new intent becomes null.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        loanFolder = intent.getParcelableExtra("EXTRA_LOAN_FOLDER")
        task = intent.getParcelableExtra("EXTRA_TASK")

        responsibleUsers = intent.getParcelableArrayListExtra("EXTRA_RESPONSIBLE_USERS")
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.smartFormTaskLayout -> {
                // Smart-form tasks go to template selection first, while document tasks go
                // straight to AddNewTaskActivity, which takes the loan folder before the task.
                SelectTaskTemplateActivity
                    .start(
                        this, createTaskOfType(Task.TaskType.SMART_FORM),
                        loanFolder, responsibleUsers
                    )
            }

            R.id.documentTaskLayout -> {
                AddNewTaskActivity
                    .start(
                        this, loanFolder, createTaskOfType(Task.TaskType.DOCUMENT),
                        responsibleUsers
                    )
            }
        }
    }


    // Creates an empty task of the given type, prefilled from the current task if there is one
    private fun createTaskOfType(taskType: Task.TaskType): Task {
        // NONE and every unlisted type fall back to SmartFormTask; only DOCUMENT produces a
        // DocumentTask.
        val createdTask: Task = when (taskType) {
            Task.TaskType.NONE, Task.TaskType.SMART_FORM -> SmartFormTask()
            Task.TaskType.DOCUMENT -> DocumentTask()
            else -> SmartFormTask()
        }

        // Only the title, milestone and due date are carried over; every other field keeps the new
        // task's defaults.
        if (task != null) {
            createdTask.title = task!!.title
            createdTask.milestoneId = task!!.milestoneId
            createdTask.dueDate = task!!.dueDate
        }
        return createdTask
    }

    companion object Navigator {

        private val TAG = AddNewTaskActivity::class.java.simpleName

        /**
         * This variant sets only the loan folder, so the task and responsible users are read as
         * null on the other side.
         */
        fun open(context: Context, loanFolder: Loan?) {
            Logger.t(TAG).d("Start $TAG")
            val intent = Intent(context, NewTaskTypeActivity::class.java).apply {
                putExtra("EXTRA_LOAN_FOLDER", loanFolder)
            }
            context.startActivity(intent)
        }

        fun open(context: Context, loanFolder: Loan?, task: Task?, responsibleUser: List<User>?) {
            Logger.t(TAG).d("Start $TAG")
            val intent = Intent(context, NewTaskTypeActivity::class.java).apply {
                putExtra("EXTRA_LOAN_FOLDER", loanFolder)
                putExtra("EXTRA_TASK", task)

                // A null list is not added at all, so the receiving activity reads null for it.
                if (responsibleUser != null) {
                    val userList = ArrayList(responsibleUser)
                    putExtra("EXTRA_RESPONSIBLE_USERS", userList)
                }

                // If an instance is already in the task stack, the activities above it are cleared
                // and that instance receives onNewIntent instead of being created again.
                flags =
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            context.startActivity(intent)
        }
    }
}
