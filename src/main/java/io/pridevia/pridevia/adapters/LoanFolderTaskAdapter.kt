/*
 * Lists loan-folder tasks in order, each row showing a title and an action button. The button's
 * label, look and enabled state follow the task's own status and the status of the task before it.
 * Rows reach the adapter through forwardingListener, which passes each tap on to the listener last
 * given to setOnTaskClickListener, so that listener can be set before or after rows are bound. The
 * task list is fixed at construction.
 */
package io.pridevia.pridevia.adapters

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.LoanFolderTaskHomeBinding
import io.pridevia.pridevia.domain.task.Task

class LoanFolderTaskAdapter(
    private val tasks: List<Task>
) : RecyclerView.Adapter<LoanFolderTaskAdapter.TaskViewHolder>() {

    private var listener: OnTaskClickListener? = null

    override fun getItemCount(): Int {
        return tasks.size
    }

    /**
     * Given to every view holder. It reads listener at tap time, so a tap made while no listener
     * is set is dropped.
     */
    private val forwardingListener: OnTaskClickListener = object :
        OnTaskClickListener {
        override fun onTaskClick(task: Task, position: Int) {
            listener?.onTaskClick(task, position)
        }
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        holder.bind(tasks[position], position, tasks)
        holder.setOnTaskClickListener(forwardingListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        val layout = LoanFolderTaskHomeBinding.inflate(LayoutInflater.from(parent.context))
        return TaskViewHolder(layout.root)
    }

    fun setOnTaskClickListener(onClickListener: OnTaskClickListener) {
        listener = onClickListener
    }

    class TaskViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        private var listener: OnTaskClickListener? = null

        /**
         * The button's text and background as first inflated, kept so each bind can undo what a
         * recycled row got from an earlier task.
         */
        private val defaultActionText = itemView.findViewById<AppCompatButton>(ViewIds.actionTask).text
        private val defaultActionBackground = itemView.findViewById<AppCompatButton>(ViewIds.actionTask).background

        fun bind(task: Task, position: Int, tasks: List<Task>) {
            itemView.findViewById<AppCompatTextView>(ViewIds.taskName).text = task.title

            // Only the last row shows this separator; for example, with three tasks, positions 0
            // and 1 hide it and position 2 shows it.
            itemView.findViewById<View>(ViewIds.separator2).visibility = if (position < tasks.size - 1) View.GONE else View.VISIBLE

            // Reset to a neutral state first, because the holder may be reused from a row with
            // another status: strike-through is cleared by masking out its flag, and the button is
            // enabled and given its default text and background.
            itemView.findViewById<AppCompatTextView>(ViewIds.taskName).paintFlags = itemView.findViewById<AppCompatTextView>(
                ViewIds.taskName
            ).paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            itemView.findViewById<AppCompatButton>(ViewIds.actionTask).isEnabled = true
            itemView.findViewById<AppCompatButton>(ViewIds.actionTask).text = defaultActionText
            itemView.findViewById<AppCompatButton>(ViewIds.actionTask).background = defaultActionBackground

            when (task.status) {
                Task.TaskStatus.COMPLETE -> {
                    itemView.findViewById<AppCompatTextView>(ViewIds.taskName).paintFlags = itemView.findViewById<AppCompatTextView>(
                        ViewIds.taskName
                    ).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    itemView.findViewById<AppCompatButton>(ViewIds.actionTask).isEnabled = false
                    itemView.findViewById<AppCompatButton>(ViewIds.actionTask).text = itemView.context.getString(
                        R.string.complete)
                }
                Task.TaskStatus.IN_PROGRESS -> {
                    itemView.findViewById<AppCompatButton>(ViewIds.actionTask).text = itemView.context.getString(
                        R.string.in_progress)
                    itemView.findViewById<AppCompatButton>(ViewIds.actionTask).background =
                        itemView.context.getDrawable(R.drawable.selector_action_taskprogress_button)
                }
                else -> {}
            }

            val previousPosition = position - 1

            // The action stays disabled until the previous task allows it
            if (previousPosition >= 0) {
                // The first task gates the second only by being COMPLETE, while any later task
                // also lets the next one proceed when it is IN_PROGRESS. Example: with statuses
                // IN_PROGRESS, IN_PROGRESS, IN_PROGRESS, position 1 is disabled because position 0
                // is not complete, while position 2 stays enabled because position 1 is in
                // progress.
                if ((previousPosition == 0 && tasks[previousPosition].status != Task.TaskStatus.COMPLETE) ||
                    (previousPosition > 0 && (tasks[previousPosition].status != Task.TaskStatus.COMPLETE &&
                                tasks[previousPosition].status != Task.TaskStatus.IN_PROGRESS))
                ) {
                    itemView.findViewById<AppCompatButton>(ViewIds.actionTask).isEnabled = false
                }
            }

            // Attached only for an incomplete first task or for a row whose button ended up
            // enabled; it reports the task and position captured in this bind.
            if (position == 0 && task.status != Task.TaskStatus.COMPLETE || itemView.findViewById<AppCompatButton>(ViewIds.actionTask).isEnabled) {
                itemView.findViewById<AppCompatButton>(ViewIds.actionTask).setOnClickListener {
                    listener?.onTaskClick(task, position)
                }
            }
        }

        fun setOnTaskClickListener(onClickListener: OnTaskClickListener) {
            listener = onClickListener
        }
    }

    interface OnTaskClickListener {
        fun onTaskClick(task: Task, position: Int)
    }
}
