/*
 * Shows one task of a chain: its title, a status line, a progress icon and a strike-through when
 * the task is finished. bind picks the icon by completion first and chain state second, so an
 * unfinished task gets the green arrow only when CURRENT and the grey arrow otherwise. The status
 * text and its style depend on the task status alone.
 */
package io.pridevia.pridevia.adapter

import android.content.Context
import android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.TaskInChainItemBinding
import io.pridevia.pridevia.domain.task.Task

class TaskInChainViewHolder private constructor(private val binding: TaskInChainItemBinding) : RecyclerView.ViewHolder(binding.rootView) {
    enum class ChainState {
        BEFORE_CURRENT,
        CURRENT,
        NEXT,
    }

    fun bind(task: Task, position: Int, state: ChainState) {
        binding.taskTitleTextView.text = task.title
        binding.taskStatusTextView.text = statusText(itemView.context, task, position)

        // Completion outranks state, so a completed task gets the checkmark even when its state is
        // CURRENT. The strike is added with or and removed with and inv(), which keeps other paint
        // flags intact and clears an old strike from a recycled row.
        if (task.isCompleted) {
            binding.progressImageView.setImageResource(R.drawable.checkmark);
            binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags or STRIKE_THRU_TEXT_FLAG
        } else if (state == ChainState.CURRENT) {
            binding.progressImageView.setImageResource(R.drawable.arrow_in_green_circle);
            binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        } else {
            binding.progressImageView.setImageResource(R.drawable.arrow_in_grey_circle);
            binding.taskTitleTextView.paintFlags = binding.taskTitleTextView.paintFlags and STRIKE_THRU_TEXT_FLAG.inv()
        }

        binding.taskStatusTextView.setTextAppearance(binding.taskStatusTextView.context, styleFor(task.status))
    }

    /**
     * Every status other than COMPLETE shows the 1-based number; for example, position 2 gives
     * task_n formatted with 3.
     */
    private fun statusText(context: Context, task: Task, position: Int): String {
        return when (task.status) {
            Task.TaskStatus.COMPLETE -> context.getString(R.string.complete)
            Task.TaskStatus.START,
            Task.TaskStatus.ISSUE,
            Task.TaskStatus.LENDER_REVIEWING,
            Task.TaskStatus.IN_PROGRESS,
            Task.TaskStatus.DUE_IN -> context.getString(R.string.task_n, position + 1)
            else -> context.getString(R.string.task_n, position + 1)
        }
    }

    private fun styleFor(status: Task.TaskStatus): Int {
        return when (status) {
            Task.TaskStatus.COMPLETE -> R.style.textBlueTaskStatus
            else -> R.style.textRegularBlackTaskStatus
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): TaskInChainViewHolder {
            val binding = TaskInChainItemBinding.inflate(LayoutInflater.from(parent.context))
            return TaskInChainViewHolder(binding)
        }
    }
}
