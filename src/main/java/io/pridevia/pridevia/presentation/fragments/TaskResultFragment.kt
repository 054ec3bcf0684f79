/*
 * Dialog that lets the user approve or skip a task and reports the choice to its target fragment.
 * newInstance packs four values into the arguments, and onCreate reads the task back from them.
 * onCreateView stores the inflated binding in BindingHolder, and onStart wires both buttons from
 * it. Each button puts the task into the host activity's intent, calls the target's
 * onActivityResult with the target request code and OK or CANCELED, then dismisses. onDestroyView
 * clears the shared binding only while it still belongs to this fragment's view.
 */
package io.pridevia.pridevia.presentation.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import io.pridevia.pridevia.model.Loan
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.binding.CompleteTaskDialogBinding

class TaskResultFragment : DialogFragment() {
    private var task: Task? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            getString("param1")
            getString("param2")
            getParcelable<Loan>("param3")
            task = getParcelable("param4")
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        BindingHolder.binding = CompleteTaskDialogBinding.inflate(LayoutInflater.from(context))
        return BindingHolder.binding!!.root
    }
    override fun onStart() {
        super.onStart()
        BindingHolder.binding!!.approveAllButton.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val intent = activity?.intent
                // The extra is written into the activity's own intent, so that intent carries the
                // task afterwards as well.
                intent?.putExtra("task", task)
                // With no target fragment set the result goes nowhere, but the dialog still
                // closes.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
        })
        BindingHolder.binding!!.skipApprovalsButton.setOnClickListener(object : OnClickListener {
            override fun onClick(view: View?) {
                val intent = activity?.intent
                intent?.putExtra("task", task)
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_CANCELED, intent)
                dismiss()
            }
        })
    }
    override fun onDestroyView() {
        // Comparing against this view keeps one dialog from clearing a binding that another
        // instance has since stored.
        if (BindingHolder.binding?.root === view) BindingHolder.binding = null
        super.onDestroyView()
    }
    companion object Factory {
        fun newInstance(param1: String, param2: String, param3: Loan, param4: Task): TaskResultFragment {
            val fragment = TaskResultFragment()
            val b = Bundle()
            b.putString("param1", param1)
            b.putString("param2", param2)
            b.putParcelable("param3", param3)
            b.putParcelable("param4", param4)
            fragment.arguments = b
            return fragment
        }
    }
}
