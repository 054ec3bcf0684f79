/*
 * Renders one task row from a TaskItemBinding. Title style, status text, status style, typeface,
 * icon, action visibility and swipe buttons are chosen from the task's status, its draft state and
 * the user mode read from AppConfig. The adapter calls setListener and then bind. bind stores the
 * task and position in fields that the status helpers and click callbacks read later. Real estate
 * and third-party agents see a reduced status of complete, issue or incomplete, while other modes
 * get due-date-aware states. Only lender mode configures edit, approve and undo swipe buttons,
 * which reach the listener through onClick.
 */
package io.pridevia.pridevia.adapter

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.AppConfig
import io.pridevia.pridevia.AppConfig.UserMode.MODE_LENDER
import io.pridevia.pridevia.AppConfig.UserMode.MODE_REAL_ESTATE_AGENT
import io.pridevia.pridevia.AppConfig.UserMode.MODE_THIRD_PARTY_AGENT
import io.pridevia.pridevia.binding.TaskItemBinding
import io.pridevia.pridevia.domain.task.DocumentTask
import io.pridevia.pridevia.domain.task.SmartFormTask
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.domain.task.Task.TaskStatus.COMPLETE
import io.pridevia.pridevia.domain.task.Task.TaskStatus.DUE_IN
import io.pridevia.pridevia.domain.task.Task.TaskStatus.IN_PROGRESS
import io.pridevia.pridevia.domain.task.Task.TaskStatus.ISSUE
import io.pridevia.pridevia.domain.task.Task.TaskStatus.LENDER_REVIEWING
import io.pridevia.pridevia.domain.task.Task.TaskStatus.START
import io.pridevia.pridevia.presentation.utils.loadBoldTypeface
import io.pridevia.pridevia.presentation.utils.loadItalicTypeface
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface
import io.pridevia.pridevia.adapters.TaskListAdapter

class TaskViewHolder(private val binding: TaskItemBinding) : RecyclerView.ViewHolder(binding.root),
    View.OnClickListener {


    /**
     * Holds the task and position from the latest bind and is null before the first bind. The
     * icon, style and typeface helpers read this.task for the due-date check, so they rely on bind
     * having set it first.
     */
    private var task: Task? = null
    private var position: Int = 0
    /**
     * Every callback goes through ?., so clicks that arrive before setListener are dropped.
     */
    private var listener: TaskListAdapter.OnTaskActionListener? = null

    /**
     * Loaded once per holder from the item view's context and reused on every bind. Each loader
     * returns a nullable Typeface.
     */
    private val regularTypeface: Typeface? = loadRegularTypeface(itemView.context)
    private val mediumTypeface: Typeface? = loadBoldTypeface(itemView.context)
    private val boldTypeface: Typeface? = loadItalicTypeface(itemView.context)

    /**
     * Checks in priority order: agent modes first (checkmark for COMPLETE, exclamation for ISSUE,
     * unfinished shape otherwise), then drafts, then the full status table. Example: a non-agent,
     * non-draft DUE_IN task 3 days out gets clockicon, and one 7 days out gets the green arrow,
     * the same as START.
     */
    @DrawableRes
    private fun getIconResId(task: Task): Int {
        val status = task.status
        val userMode = AppConfig.getUserMode()
        return when {
            userMode == MODE_REAL_ESTATE_AGENT || userMode == MODE_THIRD_PARTY_AGENT ->
                when (status) {
                    Task.TaskStatus.COMPLETE -> R.drawable.checkmark
                    Task.TaskStatus.ISSUE -> {
                        R.drawable.exclimation
                    }
                    else -> R.drawable.shape_task_unfinished
                }
            task.taskState == Task.TaskState.DRAFT -> R.drawable.arrow_in_grey_circle
            else -> when (status) {
                DUE_IN -> if (Task.daysUntilDue(this.task!!) < 5) R.drawable.clockicon else R.drawable.arrow_in_green_circle
                START -> R.drawable.arrow_in_green_circle
                IN_PROGRESS -> R.drawable.inprogressicon
                LENDER_REVIEWING -> R.drawable.reviewing_circle
                COMPLETE -> R.drawable.checkmark
                ISSUE -> R.drawable.exclimation
                else -> R.drawable.add_icon_default
            }
        }
    }

    /**
     * Follows the same order as getIconResId so the icon and text colour agree. For DUE_IN, the
     * same 5-day threshold switches from bold black to red, and COMPLETE shares the blue style
     * with LENDER_REVIEWING.
     */
    @StyleRes
    private fun getStatusStyleResId(task: Task): Int {
        val status = task.status
        val userMode = AppConfig.getUserMode()
        return when {
            userMode == MODE_REAL_ESTATE_AGENT || userMode == MODE_THIRD_PARTY_AGENT ->
                when (status) {
                    Task.TaskStatus.COMPLETE -> R.style.textBlueTaskStatus
                    Task.TaskStatus.ISSUE -> R.style.textRedTaskStatus
                    else -> R.style.textGreyTaskStatus
                }
            task.taskState == Task.TaskState.DRAFT -> R.style.textGreyTaskStatus
            else -> when (status) {
                DUE_IN -> if (Task.daysUntilDue(this.task!!) < 5) R.style.textRedTaskStatus else R.style.textBoldBlackTaskStatus
                START -> R.style.textBoldBlackTaskStatus
                IN_PROGRESS -> R.style.textGreenTaskStatus
                COMPLETE, LENDER_REVIEWING -> R.style.textBlueTaskStatus
                ISSUE -> R.style.textRedTaskStatus
                else -> R.style.textBoldBlackTaskStatus
            }
        }
    }

    /**
     * Drafts use the regular face. The medium face appears only for DUE_IN with 5 or more days
     * left and for START, and only outside the two agent modes. All other statuses use the regular
     * face.
     */
    private fun getStatusTypeface(task: Task): Typeface? =
        if (task.taskState == Task.TaskState.DRAFT)
            regularTypeface
        else {
            when (task.status) {
                DUE_IN -> if (Task.daysUntilDue(this.task!!) < 5) regularTypeface
                else if (AppConfig.getUserMode() == MODE_REAL_ESTATE_AGENT
                    || AppConfig.getUserMode() == MODE_THIRD_PARTY_AGENT
                ) regularTypeface
                else mediumTypeface
                START -> if (AppConfig.getUserMode() == MODE_REAL_ESTATE_AGENT
                    || AppConfig.getUserMode() == MODE_THIRD_PARTY_AGENT
                ) regularTypeface else mediumTypeface
                else -> regularTypeface
            }
        }

    /**
     * The holder is the click listener for the edit, approve and undo layouts (registered in
     * bind), so it dispatches by view id and ignores any other id.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.editLayout -> {
                onEdit()
            }

            R.id.approveLayout -> {
                onApprove()
            }

            R.id.undoLayout -> {
                onUndo()
            }
        }
    }


    /**
     * Edit is reported through onTaskLongClicked with the stored task and position.
     */
    private fun onEdit() {
        listener?.onTaskLongClicked(task, position)
    }

    private fun onApprove() {
        listener?.onTaskAction(task, position)
    }

    /**
     * Undo sends the same onTaskAction callback as approve. In lender mode, bind never shows both
     * buttons at once.
     */
    private fun onUndo() {
        listener?.onTaskAction(task, position)
    }

    fun setListener(listener: TaskListAdapter.OnTaskActionListener?) {
        this.listener = listener
    }

    /**
     * Checks if a task should display descriptive information
     */
    private val Task.isActionable: Boolean
        get() = (taskState != Task.TaskState.DRAFT
                && status != Task.TaskStatus.COMPLETE
                && status != Task.TaskStatus.LENDER_REVIEWING)

    /**
     * Chosen by the task's class, not its status. bind calls it only for actionable tasks.
     */
    @StringRes
    private fun getDescriptionResId(task: Task): Int = when (task) {
        is SmartFormTask -> R.string.information_needed
        is DocumentTask -> R.string.file_needed
        else -> 0
    }

    /**
     * Agent modes are checked before the draft state, so an agent sees complete, issue or
     * incomplete even for a draft. In other modes a DUE_IN task reads by days left: 0 or fewer
     * gives due today, 1 gives due tomorrow, 2 to 4 gives due_days with that count, and 5 or more
     * falls back to the start label. This helper uses its task parameter, not the stored field.
     */
    private fun getStatusText(context: Context, task: Task): String =
        when {
            AppConfig.getUserMode() == MODE_REAL_ESTATE_AGENT || AppConfig.getUserMode() == MODE_THIRD_PARTY_AGENT -> {
                when (task.status) {
                    Task.TaskStatus.COMPLETE -> context.getString(R.string.complete)
                    Task.TaskStatus.ISSUE -> context.getString(R.string.issue)
                    else -> context.getString(R.string.incomplete)
                }
            }

            task.taskState == Task.TaskState.DRAFT -> context.getString(R.string.draft)
            else -> when (task.status) {
                DUE_IN -> {
                    val daysUntilDue = Task.daysUntilDue(task)
                    when {
                        daysUntilDue < 1 -> context.getString(R.string.due_today)
                        daysUntilDue == 1 -> context.getString(R.string.due_tomorrow)
                        daysUntilDue < 5 -> context.getString(R.string.due_days, daysUntilDue)
                        else -> context.getString(R.string.start)
                    }
                }
                START -> context.getString(R.string.start)
                ISSUE -> context.getString(R.string.issue)
                LENDER_REVIEWING -> context.getString(R.string.lender_reviewing)
                COMPLETE -> context.getString(R.string.complete)
                IN_PROGRESS -> context.getString(R.string.in_progress)
                else -> ""
            }
        }


    /**
     * && binds tighter than ||, so this reads: agent mode, or draft, or (status is not START and,
     * if DUE_IN, fewer than 5 days remain). Example: a lender's IN_PROGRESS task shows the action,
     * START or DUE_IN 7 days out hides it, and DUE_IN 3 days out shows it.
     */
    private fun shouldShowAction(task: Task, userMode: AppConfig.UserMode): Boolean {
        val status = task.status
        return (userMode == MODE_REAL_ESTATE_AGENT
                || userMode == MODE_THIRD_PARTY_AGENT
                || task.taskState == Task.TaskState.DRAFT
                || status != START
                && (status != DUE_IN || Task.daysUntilDue(task) < 5)
                )
    }


    /**
     * Sets the task and position fields first, because the status helpers and click callbacks read
     * them. Title colour, strike-through and description visibility are set on both branches
     * because a recycled holder keeps the previous task's values.
     */
    fun bind(task: Task, position: Int, showFullDivider: Boolean, isLastItemFromGroup: Boolean) {
        this.task = task
        this.position = position

        // set title
        binding.taskTitleTextView.text = task.title

        // draft tasks get a different typeface and a grey title
        if (task.taskState == Task.TaskState.DRAFT) {
            binding.taskTitleTextView.typeface = boldTypeface
            binding.taskTitleTextView.setTextColor(
                ContextCompat.getColor(
                    binding.taskTitleTextView.context,
                    R.color.greyish
                )
            )
        } else {
            binding.taskTitleTextView.typeface = regularTypeface
            binding.taskTitleTextView.setTextColor(
                ContextCompat.getColor(
                    binding.taskTitleTextView.context,
                    R.color.dark_text
                )
            )
        }


        val status = task.status

        // strike through the title once the task is done
        if (status.isDone())
            // Adds or clears only the strike-through bit and keeps the other paint flags. isDone
            // counts LENDER_REVIEWING as done except in agent modes.
            binding.taskTitleTextView.paintFlags =
                binding.taskTitleTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        else
            binding.taskTitleTextView.paintFlags =
                binding.taskTitleTextView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()

        // set description and description visibility
        if (task.isActionable) {
            binding.taskDescriptionTextView.visibility = VISIBLE
            binding.taskDescriptionTextView.setText(getDescriptionResId(task))
        } else
            binding.taskDescriptionTextView.visibility = GONE

        // set status text info
        binding.taskStatusTextView.text = getStatusText(binding.taskStatusTextView.context, task)

        binding.taskStatusTextView.setTextAppearance(
            binding.taskStatusTextView.context,
            getStatusStyleResId(task)
        )

        // Applied after setTextAppearance so that the chosen typeface replaces any typeface the
        // style sets.
        binding.taskStatusTextView.typeface = getStatusTypeface(task)


        // set status image info
        binding.taskStatusImageView.setImageResource(getIconResId(task))

        val userMode = AppConfig.getUserMode()
        val showAction = shouldShowAction(task, userMode)
        binding.taskActionTextView.visibility = if (showAction) VISIBLE else GONE

        // show bottom divider
        binding.fullDividerView.visibility = if (showFullDivider) VISIBLE else INVISIBLE

        // swipe menu is only available to lenders
        when (userMode) {
            // A COMPLETE task shows undo only when it was approved manually, its survey is not
            // complete and it was not closed automatically; otherwise both buttons are hidden. A
            // task not yet COMPLETE shows approve unless it is a draft, and never shows undo.
            MODE_LENDER -> {
                // edit action is disabled once the task is closed automatically
                binding.editLayout.isEnabled = !task.isAutomaticallyClosed
                // Dims edit to half opacity to match its disabled state for automatically closed
                // tasks.
                binding.editLayout.alpha = if (task.isAutomaticallyClosed) .5f else 1f
                if (status == COMPLETE) {
                    if (!task.isManuallyApproved || task.isSurveyComplete || task.isAutomaticallyClosed) {
                        binding.approveLayout.visibility = View.GONE
                        binding.undoLayout.visibility = View.GONE
                    } else {
                        binding.approveLayout.visibility = View.GONE
                        binding.undoLayout.visibility = View.VISIBLE
                    }
                } else {
                    binding.approveLayout.visibility =
                        if (task.taskState == Task.TaskState.DRAFT) View.GONE else View.VISIBLE
                    binding.undoLayout.visibility = View.GONE
                }
            }
            else -> {
                // Other modes turn the swipe menu off, leaving only the content click.
                binding.swipeLayout.setSwipeEnabled(false)
            }

        }

        // click listeners
        binding.contentView.setOnClickListener {
            // Captures this bind's task and position parameters directly, while the swipe buttons
            // go through onClick and read the stored fields.
            listener?.onTaskClicked(
                task,
                position
            )
        }
        binding.editLayout.setOnClickListener(this)
        binding.approveLayout.setOnClickListener(this)
        binding.undoLayout.setOnClickListener(this)

    }

    /**
     * Reads the user mode at call time, like the other status helpers.
     */
    private fun Task.TaskStatus.isDone(): Boolean {
        val status = this
        return when (AppConfig.getUserMode()) {
            MODE_REAL_ESTATE_AGENT, MODE_THIRD_PARTY_AGENT -> status == COMPLETE
            else -> status == COMPLETE || status == LENDER_REVIEWING
        }
    }

}
