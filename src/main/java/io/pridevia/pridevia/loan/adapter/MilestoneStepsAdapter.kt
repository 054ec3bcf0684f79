/*
 * Renders a list of task sections as rows, each with a name, a status check icon and a nested list
 * of its tasks, and sends every user action from those rows to one MilestoneActionListener. The
 * outer adapter passes the listener and the adapter-wide current step to MilestoneViewHolder.bind.
 * On each bind, that method builds a TaskListAdapter and a RecyclerActionHelper for the nested
 * list. Three small private classes turn the nested adapter's callbacks, the helper's row actions
 * and the info icon click into calls on the listener, and do nothing when the listener is null.
 */
package io.pridevia.pridevia.loan.adapter

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.LoanTaskSectionItemBinding
import io.pridevia.pridevia.config.AuthorizedUserManager
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.entities.user.User
import io.pridevia.pridevia.presentation.utils.RecyclerActionHelper

/**
 * currentStep is one value for the whole adapter, so every row shows the same check icon; it is
 * never compared against a row's position.
 */
class MilestoneStepsAdapter(
    private val steps: List<TaskSection>,
    private val currentStep: Int
) :
    RecyclerView.Adapter<MilestoneStepsAdapter.MilestoneViewHolder>() {

    /**
     * The listener is captured when a row is bound, not when it is clicked: rows bound before
     * setClickListener keep a null listener until they are bound again.
     */
    private var clickListener: MilestoneActionListener? = null

    /**
     * Task callbacks carry the position inside the section's own task list, not the section's
     * position in this adapter; onError receives the message from TaskListAdapter's action click.
     */
    interface MilestoneActionListener {
        fun onTaskEdited(task: Task, taskPosition: Int)
        fun onTaskSelected(task: Task, taskPosition: Int)
        fun onMilestoneInfoClicked(step: TaskSection, milestonePosition: Int)
        fun onTaskCompleted(task: Task, taskPosition: Int)
        fun onError(message: String?)
    }

    fun setClickListener(onClickItemListener: MilestoneActionListener) {
        clickListener = onClickItemListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MilestoneViewHolder {
        val binding = LoanTaskSectionItemBinding.inflate(LayoutInflater.from(parent.context))
        return MilestoneViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: MilestoneViewHolder, position: Int) {
        holder.bind(steps[position], position, currentStep, clickListener)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    class MilestoneViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These are compared against currentStep: 0 and 1 both show the unchecked drawable, 2
         * shows checked, and any other value leaves the drawable the recycled view already had.
         */
        private val pendingState = 0
        private val activeState = 1
        private val doneState = 2

        fun bind(item: TaskSection, position: Int, currentStep: Int, listener: MilestoneActionListener?) {
            val milestoneName = itemView.findViewById<TextView>(ViewIds.milestoneName)
            milestoneName.text = item.getName()

            // The role check below uses this user; with no authorized user both null-safe
            // comparisons are false and the row-action touch listener is not attached.
            val logedUser = AuthorizedUserManager.getAuthorizedUser()
            Log.i("s", "s" + logedUser)

            if (currentStep == pendingState)
                itemView.findViewById<ImageView>(ViewIds.check)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.unchecked
                        )
                    )
            else if (currentStep == activeState) {
                itemView.findViewById<ImageView>(ViewIds.check)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.unchecked
                        )
                    )
            } else if (currentStep == doneState)
                itemView.findViewById<ImageView>(ViewIds.check)
                    .setImageDrawable(
                        ContextCompat.getDrawable(
                            itemView.context,
                            R.drawable.checked
                        )
                    )

            val linearLayoutManager = LinearLayoutManager(itemView.context)

            val taskRV = itemView.findViewById<RecyclerView>(ViewIds.rvTasks)
            taskRV.setLayoutManager(linearLayoutManager)

            // When the section has no task list the adapter stays null, so the nested RecyclerView
            // shows nothing, though the helper is still created.
            val taskListAdapter = item.getTasks()?.let { TaskListAdapter(it) }
            taskListAdapter?.setOnClickItemListener(
                TaskActionForwarder(
                    listener
                )
            )

            taskRV.adapter = taskListAdapter
            // The cast requires the row's context to be an Activity; any other context makes every
            // bind throw ClassCastException here.
            val helper = RecyclerActionHelper(itemView.context as Activity, taskRV)
            helper.setSwipeListener(object : RecyclerActionHelper.SwipeListener {
                // Swipe and move reach empty handlers, so only the row action buttons have an
                // effect.
                override fun onSwipe(position: Int) {}

                override fun onMove(fromPosition: Int, toPosition: Int) {}
            })
            // onRowAction reacts only to these two ids and ignores any other.
            helper.setRowActionIds(R.id.complete_task, R.id.edit_task)
            helper.setRowActionListener(
                R.id.rowFG,
                R.id.rowBG,
                TaskRowActionListener(item, listener)
            )

            // Row actions are only available to lenders
            if (logedUser?.role == User.UserRole.LENDER || logedUser?.role == User.UserRole.LENDER_ADMIN)
                itemView.findViewById<RecyclerView>(ViewIds.rvTasks).addOnItemTouchListener(helper)

            // The click reports the adapter position captured at this bind, not the holder's
            // current adapter position.
            val milestoneInfo: ImageView = itemView.findViewById(ViewIds.milestoneInfo)
            milestoneInfo.setOnClickListener(
                MilestoneInfoClickListener(
                    listener,
                    item,
                    position
                )
            )
        }

        /**
         * The position the helper reports indexes the section's task list, so it must match the
         * TaskListAdapter showing that same list; with a null task list nothing is reported, and
         * an out-of-range position makes get throw.
         */
        private class TaskRowActionListener(
            private val item: TaskSection,
            private val listener: MilestoneActionListener?
        ) :
            RecyclerActionHelper.RowActionListener {
            override fun onRowAction(viewId: Int, position: Int) {
                when (viewId) {
                    R.id.complete_task -> {
                        val task = item.getTasks()?.get(position)
                        if (task != null) {
                            listener?.onTaskCompleted(
                                task,
                                position
                            )
                        }
                    }
                    R.id.edit_task -> {
                        val task = item.getTasks()?.get(position)
                        if (task != null) {
                            listener?.onTaskEdited(
                                task,
                                position
                            )
                        }
                    }
                }
            }
        }

        private class MilestoneInfoClickListener(
            private val listener: MilestoneActionListener?,
            private val item: TaskSection,
            private val position: Int
        ) :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (listener != null) {
                    listener.onMilestoneInfoClicked(item, position)
                }
            }
        }

        /**
         * Task clicks from TaskListAdapter become onTaskSelected, and its action clicks become
         * onError with the same message.
         */
        private class TaskActionForwarder(private val listener: MilestoneActionListener?) :
            TaskListAdapter.OnClickItemListener {
            override fun onTaskClick(task: Task, position: Int) {
                if (listener != null) {
                    listener.onTaskSelected(task, position)
                }
            }

            override fun onActionClick(message: String?) {
                if (listener != null) {
                    listener.onError(message)
                }
            }
        }
    }
}
