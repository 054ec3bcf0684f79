/*
 * Shows loan tasks in a RecyclerView, picking one of two row layouts per task and sending taps
 * back through one listener. getItemViewType sends document and smart-form tasks to the
 * LoanFolderTaskBinding layout and all other tasks to the quotes layout, and onCreateViewHolder
 * inflates the layout for that code. onBindViewHolder passes each task, its position, the list
 * size and the current listener to TaskViewHolder.bind. bind sets the icon and counters by task
 * kind, then either sets up purchase buttons and artwork for external-quote tasks or styles the
 * status action area for the rest. Each row keeps the listener that was set when it was bound, so
 * setOnClickItemListener should be called before rows bind.
 */
package io.pridevia.pridevia.loan.adapter

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.LoanFolderTaskBinding
import io.pridevia.pridevia.binding.ViewLoanFolderTaskQuotesBinding
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.ExternalQuotesTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.Task.TaskStatus

/**
 * Rows are built straight from this list; the adapter has no method that replaces it or reports
 * changes.
 */
class TaskListAdapter(
    private val tasks: List<Task>
) : RecyclerView.Adapter<TaskListAdapter.TaskViewHolder>() {

    /**
     * Null until setOnClickItemListener runs; rows bound while it is null get click handlers that
     * do nothing.
     */
    private var listener: OnClickItemListener? = null

    class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Finds every view by id, so one holder class serves both inflated layouts; position and
         * tasksSize are used only to spot the last row and to label task clicks.
         */
        fun bind(item: Task, position: Int, tasksSize: Int, listener: OnClickItemListener?) {
            itemView.findViewById<TextView>(ViewIds.taskName).text = item.title
            // Only the final row gets a white separator; with five tasks, position 4 is the one
            // that matches.
            if (position == tasksSize - 1) {
                itemView.findViewById<View>(ViewIds.separator).setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
            }

            if (item is DocumentTask) {

                itemView.findViewById<ImageView>(ViewIds.taskType).setImageDrawable(itemView.context.getDrawable(R.drawable.document_task))
                // A missing document or a null total counts as 0, so the counter and its indicator
                // are hidden; a total of 3 shows "3".
                if ((item.getDocument()?.getStateFileTotal() ?: 0) > 0) {
                    itemView.findViewById<TextView>(ViewIds.countDocs).text = item.getDocument()?.getStateFileTotal().toString()
                } else {
                    itemView.findViewById<ImageView>(ViewIds.countDocsIndicator).visibility = View.GONE
                    itemView.findViewById<TextView>(ViewIds.countDocs).visibility = View.GONE
                }
            } else if (item is SmartFormTask) {
                itemView.findViewById<ImageView>(ViewIds.taskType).setImageDrawable(itemView.context.getDrawable(R.drawable.form_task))
                itemView.findViewById<TextView>(ViewIds.countDocs).visibility = View.GONE
                itemView.findViewById<ImageView>(ViewIds.countDocsIndicator).visibility = View.GONE
            }


            // This check does not depend on the chain above, so any task that is not an
            // ExternalQuotesTask falls into the else branch for status styling.
            if (item is ExternalQuotesTask) {
                itemView.findViewById<ImageView>(ViewIds.taskType).setImageDrawable(itemView.context.getDrawable(R.drawable.external_quote_task))
                // Button count decides the layout: 0 hides both buttons, 1 shows only Buy, and 2
                // or more show Buy and Shop with the titles of the first two entries; further
                // entries are not shown.
                if ((item.getButtons()?.size ?: 0) > 0) {
                    itemView.findViewById<Guideline>(ViewIds.gv).setGuidelineEnd(15)

                    itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).text = item.getButtons()?.get(0)?.getTitle()
                    itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).visibility = View.VISIBLE
                    // The listener reads the link from the task when tapped, not when bound.
                    itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).setOnClickListener(BuyClickListener(listener, item))

                    if ((item.getButtons()?.size ?: 0) > 1) {
                        itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).text = item.getButtons()?.get(1)?.getTitle()
                        itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).visibility = View.VISIBLE
                        itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).setOnClickListener(ShopClickListener(listener, item))
                    } else {
                        itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<AppCompatButton>(ViewIds.BtnShop).visibility = View.GONE
                    itemView.findViewById<AppCompatButton>(ViewIds.BtnBuy).visibility = View.GONE
                }

                // Remote images are loaded with Glide; otherwise the default artwork is used as background
                if (!item.getImage().isNullOrEmpty() && item.getImage()!!.startsWith("http")) {
                    // Only values starting with "http" (which also covers https) go through Glide,
                    // and progressive_home shows until the download finishes.
                    val requestBuilder =
                            Glide.with(itemView.findViewById<ImageView>(ViewIds.ivProgressive).context)
                            .load(item.getImage()).placeholder(ContextCompat.getDrawable(itemView.findViewById<ImageView>(ViewIds.ivProgressive).context, R.drawable.progressive_home))
                    requestBuilder.into(itemView.findViewById<ImageView>(ViewIds.ivProgressive))
                } else {
                    // The default artwork is set as the view background, not as its image content.
                    itemView.findViewById<ImageView>(ViewIds.ivProgressive).setBackgroundDrawable(
                        ContextCompat.getDrawable(itemView.findViewById<ImageView>(ViewIds.ivProgressive).context,
                            R.drawable.progressive_home
                        )
                    )
                }
            }else{
                // Status decides the action label, the background selector and the icon; COMPLETE
                // and LENDER_REVIEWING also strike through the task title by adding to its
                // existing paint flags.
                when (item.status) {
                    // Completed tasks also hide the delete, edit, swipe-title and complete-task
                    // views.
                    TaskStatus.COMPLETE -> {
                        itemView.findViewById<TextView>(ViewIds.taskName).paintFlags = itemView.findViewById<TextView>(ViewIds.taskName).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        itemView.findViewById<AppCompatTextView>(ViewIds.actionTitle).text = itemView.context.getString(R.string.complete)
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.select_file_icon))
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setColorFilter(itemView.context.resources.getColor(R.color.white))
                        val param  = itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams = param
                        itemView.findViewById<ImageView>(ViewIds.img_delete).visibility = View.GONE
                        itemView.findViewById<ImageView>(ViewIds.img_edit).visibility = View.GONE
                        itemView.findViewById<TextView>(ViewIds.txt_title_swipe_1).visibility = View.GONE
                        itemView.findViewById<TextView>(ViewIds.txt_title_swipe_2).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(ViewIds.complete_task).visibility = View.GONE
                    }
                    TaskStatus.IN_PROGRESS -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.actionTitle).text = itemView.context.getString(R.string.in_progress)
                        itemView.findViewById<ConstraintLayout>(ViewIds.actionTask).background = itemView.context.getDrawable(R.drawable.selector_action_taskprogress_button)
                        val param  = itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams as ConstraintLayout.LayoutParams
                        // Only IN_PROGRESS changes the guideline position, setting it to 80
                        // percent of the parent.
                        param.guidePercent = 0.8f
                        itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams = param
                    }
                    TaskStatus.ISSUE -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.actionTitle).text = itemView.context.getString(R.string.issue)
                        itemView.findViewById<ConstraintLayout>(ViewIds.actionTask).background = itemView.context.getDrawable(R.drawable.selector_action_button_background_issue)
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.exclimation))
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setColorFilter(itemView.context.resources.getColor(R.color.almost_white))
                        val param  = itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams = param
                    }
                    TaskStatus.LENDER_REVIEWING -> {
                        itemView.findViewById<AppCompatTextView>(ViewIds.actionTitle).text = itemView.context.getString(R.string.in_review)
                        itemView.findViewById<ConstraintLayout>(ViewIds.actionTask).background = itemView.context.getDrawable(R.drawable.selector_action_task_review)
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.view_task))
                        itemView.findViewById<TextView>(ViewIds.taskName).paintFlags = itemView.findViewById<TextView>(ViewIds.taskName).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setColorFilter(itemView.context.resources.getColor(R.color.transparent))
                        val param  = itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams as ConstraintLayout.LayoutParams
                        itemView.findViewById<Guideline>(ViewIds.guideline).layoutParams = param
                    }


                    else -> {
                        itemView.findViewById<AppCompatImageView>(ViewIds.imgTask).setColorFilter(itemView.context.resources.getColor(R.color.white))
                        itemView.findViewById<ImageView>(ViewIds.img_delete).visibility = View.GONE
                        itemView.findViewById<TextView>(ViewIds.txt_title_swipe_2).visibility = View.GONE
                        itemView.findViewById<RelativeLayout>(ViewIds.complete_task).visibility = View.GONE

                    }

                }

                // Only non-quote rows get this handler; it keeps the position from bind time, so
                // it reports that index even if the row is later shown elsewhere.
                itemView.findViewById<ConstraintLayout>(ViewIds.actionTask).setOnClickListener(TaskClickListener(listener, item, position))
            }
        }
        /**
         * Forwards the task and position it was given; the call is skipped when no listener was
         * set at bind time.
         */
        private class TaskClickListener(private val listener: OnClickItemListener?, private val task: Task, private val position: Int): View.OnClickListener {
            override fun onClick(p0: View?) {
                listener?.onTaskClick(task, position)
            }

        }

        /**
         * Attached only to external-quote rows that have at least one button, so the cast and
         * index 0 match the rows it is bound to; a null link is passed on as is.
         */
        private class BuyClickListener(private val listener: OnClickItemListener?, private val task: Task): View.OnClickListener {
            override fun onClick(p0: View?) {
                listener?.onActionClick((task as ExternalQuotesTask).getButtons()?.get(0)?.getLink())
            }

        }

        /**
         * Same as BuyClickListener but sends the second button's link; attached only when at least
         * two buttons exist.
         */
        private class ShopClickListener(private val listener: OnClickItemListener?, private val task: Task): View.OnClickListener {
            override fun onClick(p0: View?) {
                listener?.onActionClick((task as ExternalQuotesTask).getButtons()?.get(1)?.getLink())
            }

        }
    }

     /**
      * Callback from the rows: onTaskClick for the status action area, onActionClick with a button
      * link, which may be null.
      */
     interface OnClickItemListener {
        fun onTaskClick(task: Task, position: Int)
        fun onActionClick(url: String?)
    }

    override fun onBindViewHolder(holder: TaskViewHolder, position: Int) {
        // The listener is read at bind time, so changing it later affects only rows bound after
        // the change.
        holder.bind(tasks[position], position, tasks.size, listener)
    }

    override fun getItemCount() = tasks.size

    override fun getItemViewType(position: Int): Int {
        // Returns 0 for smart-form and document tasks and 1 for any other task type; for example,
        // an ExternalQuotesTask gets 1.
        return if (tasks[position] is SmartFormTask || tasks[position] is DocumentTask) 0
        else 1
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskViewHolder {
        // View type 0 inflates the task-row layout and any other value inflates the quotes layout;
        // both are wrapped in the same holder class.
        return when (viewType) {
            0 -> {
                val binding = LoanFolderTaskBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TaskViewHolder(binding.root)
            }
            else -> {
                val binding = ViewLoanFolderTaskQuotesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                TaskViewHolder(binding.root)
            }
        }
    }


    /**
     * Replaces the stored listener; rows already bound keep the listener they captured.
     */
    fun setOnClickItemListener(listener: OnClickItemListener) {
        this.listener = listener
    }
}
