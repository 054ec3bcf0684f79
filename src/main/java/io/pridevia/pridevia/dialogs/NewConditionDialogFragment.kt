/*
 * Shows a dialog for adding a condition to a loan, with choices for a new document, a smart form
 * or a template. `newInstance` stores the loan in the arguments, and `onCreate` reads it back.
 * `onCreateView` inflates the layout, starts `loadTemplates` and registers this fragment as the
 * click listener. `loadTemplates` keeps the template option hidden until the fetched list turns
 * out to be non-empty. `onClick` dismisses the dialog and starts the activity that matches the
 * clicked view id, passing the loan and a fresh task from `createTaskSource`.
 */
package io.pridevia.pridevia.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.elvishew.xlog.XLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.TenantConfig
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.chat.BaseApiV2Manager
import io.pridevia.pridevia.binding.DialogAddNewConditionBinding
import io.pridevia.pridevia.presentation.activities.loan_folder.templates.AddTemplateActivity
import io.pridevia.pridevia.presentation.activities.tasks.AddNewTaskActivity
import io.pridevia.pridevia.presentation.activities.tasks.SelectTaskTemplateActivity

class NewConditionDialogFragment : DialogFragment(), View.OnClickListener {

    private val tag = NewConditionDialogFragment::class.java.simpleName

    private var binding: DialogAddNewConditionBinding? = null

    private var taskSource: Task? = null
    private var loanFolder: Loan? = null

    /**
     * Holds the template subscription so that `onDestroyView` can cancel it. `clear` still allows
     * new subscriptions to be added if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnClose -> {
                dismiss()
            }

            R.id.optionNewDocument -> {
                dialog!!.dismiss()
                AddNewTaskActivity.start(context!!, loanFolder, createTaskSource(Task.TaskType.DOCUMENT), null)
            }

            R.id.optionSmartForm -> {
                dialog!!.dismiss()
                SelectTaskTemplateActivity.start(context!!, createTaskSource(Task.TaskType.SMART_FORM), loanFolder, null)

            }

            R.id.optionNewTemplate -> {
                dialog!!.dismiss()
                AddTemplateActivity.start(context!!, loanFolder)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null)
            // The key must match the one written in `newInstance`.
            loanFolder = arguments!!.getParcelable("loan_folder")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogAddNewConditionBinding.inflate(LayoutInflater.from(context))

        // This runs after inflation because it needs `binding`. It also needs a non-null loan,
        // because `loanFolder` is dereferenced with `!!` when the request is built.
        loadTemplates()

        binding!!.closeButton.setOnClickListener(this)
        binding!!.optionNewDocumentLayout.setOnClickListener(this)
        binding!!.optionNewTemplateLayout.setOnClickListener(this)
        binding!!.optionSmartFormLayout.setOnClickListener(this)

        return binding!!.rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = this.dialog
        if (dialog != null) {
            // Done in `onStart` because the dialog window exists by then. The dialog fills the
            // screen width, and its height wraps the content.
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    fun loadTemplates() {
        // While loading, the spinner is shown and the title is hidden. The document option is
        // INVISIBLE, so it keeps its space, and the template option is GONE.
        binding!!.progressBar.visibility = View.VISIBLE
        binding!!.titleTextView.visibility = View.INVISIBLE

        if (TenantConfig.isSmartFormDisabled()) {
            binding!!.optionSmartFormLayout.visibility = View.GONE
        } else {
            binding!!.optionSmartFormLayout.visibility = View.VISIBLE
        }

        binding!!.optionNewDocumentLayout.visibility = View.INVISIBLE
        binding!!.optionNewTemplateLayout.visibility = View.GONE

        // `observeOn` moves the callbacks to the main thread, so they can update the views. A null
        // result from `getTemplates` throws here.
        val subscription = BaseApiV2Manager.getTemplates(loanFolder!!.loanId)!!
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.titleTextView.visibility = View.VISIBLE


                    if (TenantConfig.isSmartFormDisabled()) {
                        binding!!.optionSmartFormLayout.visibility = View.GONE
                    } else {
                        binding!!.optionSmartFormLayout.visibility = View.VISIBLE
                    }
                    binding!!.optionNewDocumentLayout.visibility = View.VISIBLE

                    // The template option is only offered when templates exist
                    if (it == null || it.isEmpty()) {
                        binding!!.optionNewTemplateLayout.visibility = View.GONE
                    } else {
                        binding!!.optionNewTemplateLayout.visibility = View.VISIBLE
                    }

                }, { throwable ->
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.titleTextView.visibility = View.VISIBLE

                    if (TenantConfig.isSmartFormDisabled()) {
                        binding!!.optionSmartFormLayout.visibility = View.GONE
                    } else {
                        binding!!.optionSmartFormLayout.visibility = View.VISIBLE
                    }

                    binding!!.optionNewDocumentLayout.visibility = View.VISIBLE
                    binding!!.optionNewTemplateLayout.visibility = View.GONE

                    XLog.tag(tag).e("onError", throwable)

                }, {
                    // Completion only logs. The layout has already been set by the success
                    // callback.
                    XLog.tag(tag).d("onCompleted")
                })

        disposables.add(subscription)
    }

    /**
     * A `DocumentTask` is created only for DOCUMENT. Every other type, including NONE, gives a
     * `SmartFormTask`. For example, SMART_FORM with no `taskSource` returns an empty
     * `SmartFormTask`.
     */
    private fun createTaskSource(taskType: Task.TaskType): Task {
        val task: Task
        when (taskType) {
            Task.TaskType.NONE -> {
                task = SmartFormTask()
            }
            Task.TaskType.DOCUMENT -> {
                task = DocumentTask()
            }
            Task.TaskType.SMART_FORM -> {
                task = SmartFormTask()
            }

            else -> {
                task = SmartFormTask()
            }
        }

        // When a source task is set, its title, milestone and due date are copied onto the new
        // task. The other fields keep their defaults.
        if (taskSource != null) {
            task.title = taskSource!!.title
            task.milestoneId = taskSource!!.milestoneId
            task.dueDate = taskSource!!.dueDate
        }

        return task
    }

    override fun onDestroyView() {
        // Stops the pending template request, so that its callbacks no longer touch the views of a
        // destroyed layout.
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(loanFolder: Loan?): NewConditionDialogFragment {
            val fragment = NewConditionDialogFragment()
            val args = Bundle()
            // The loan is stored under the key that `onCreate` reads. A null loan is stored as
            // well, and would later fail in `loadTemplates`.
            args.putParcelable("loan_folder", loanFolder)
            fragment.arguments = args
            return fragment
        }
    }
}
