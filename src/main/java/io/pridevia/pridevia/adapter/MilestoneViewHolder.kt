/*
 * Renders one milestone row of the task list: a status icon, a title colour, a bold title for the
 * current step, an expand arrow and connector lines to the neighbouring rows. The row's whole look
 * comes from the MilestoneStep passed to bind. bind also records the milestone id that a tap on
 * the info icon sends to onOpenMilestone.
 */
package io.pridevia.pridevia.adapter

import android.content.res.ColorStateList
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.TaskListAdapter
import io.pridevia.pridevia.binding.TaskGroupItemBinding
import io.pridevia.pridevia.domain.task.TaskSection
import io.pridevia.pridevia.domain.task.MilestoneStep
import io.pridevia.pridevia.domain.task.Task
import io.pridevia.pridevia.presentation.utils.loadBoldTypeface
import io.pridevia.pridevia.presentation.utils.loadRegularTypeface

class MilestoneViewHolder(private val binding: TaskGroupItemBinding) : RecyclerView.ViewHolder(binding.rootView),
    View.OnClickListener {

    private var listener: TaskListAdapter.OnTaskActionListener? = null
    private var milestoneId: String? = null

    fun setListener(listener: TaskListAdapter.OnTaskActionListener?) {
        this.listener = listener
    }

    /**
     * Uses !!, so a tap on the info icon before setListener throws; the id is null when the step
     * has no milestone.
     */
    private fun dispatchInfoClick() {
        listener!!.onOpenMilestone(milestoneId)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.infoImageView -> dispatchInfoClick()
        }
    }

    fun bind(milestoneAdapterModel: MilestoneStep) {
        val regularTypeface = loadRegularTypeface(binding.milestoneTitleTextView.context)
        val boldTypeface = loadBoldTypeface(binding.milestoneTitleTextView.context)
        val milestone: TaskSection? = milestoneAdapterModel.milestone
        milestoneId = milestone?.getId()
        binding.milestoneTitleTextView.text = milestone?.getName()
        // Cleared first because only the enabled branch sets a tint, and a recycled view would
        // otherwise keep the primary-colour tint.
        binding.progressImageView.imageTintList = null
        // Branches are checked in order, so accessibility wins over status: a step that is
        // accessible and has status ISSUE still gets the finished shape and a black title.
        if (milestoneAdapterModel.isAccessible) {
            binding.progressImageView.setImageResource(R.drawable.shape_task_group_finished)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        } else if (milestoneAdapterModel.status === Task.TaskStatus.ISSUE) {
            binding.progressImageView.setImageResource(R.drawable.exclimation)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red2
                )
            )
        } else if (milestoneAdapterModel.status === Task.TaskStatus.DUE_IN) {
            binding.progressImageView.setImageResource(R.drawable.clockicon)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.red2
                )
            )
        } else if (milestoneAdapterModel.isEnabled) {
            binding.progressImageView.setImageResource(R.drawable.inprogressicon)
            binding.progressImageView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.progressImageView.context,
                    R.color.colorPrimary
                )
            )
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        } else {
            binding.progressImageView.setImageResource(R.drawable.shape_task_group_unfinished)
            binding.milestoneTitleTextView.setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    R.color.black
                )
            )
        }
        // Set on every bind so that a recycled row does not keep the bold face of a previous
        // current step.
        if (milestoneAdapterModel.isCurrent) {
            binding.milestoneTitleTextView.typeface = boldTypeface
        } else {
            binding.milestoneTitleTextView.typeface = regularTypeface
        }
        binding.dropDownImageView.setImageResource(
            if (milestoneAdapterModel.isExpanded) R.drawable.up_arrow else R.drawable.down_arrow
        )
        // The info icon, the only view this holder makes clickable, is shown only while the step
        // is expanded.
        binding.infoImageView.visibility =
            if (milestoneAdapterModel.isExpanded) View.VISIBLE else View.GONE
        // Connectors are hidden at the ends of the list; for a middle step whose previous step is
        // unlocked but which is not itself accessible, the top line is task_item_primary_color and
        // the bottom line is greyish.
        binding.topConnector.visibility =
            if (milestoneAdapterModel.isFirst) View.GONE else View.VISIBLE
        binding.bottomConnector.visibility =
            if (milestoneAdapterModel.isLast) View.GONE else View.VISIBLE
        binding.topConnector.setBackgroundColor(
            ContextCompat.getColor(
                binding.topConnector.context,
                if (milestoneAdapterModel.isPreviousUnlocked) R.color.task_item_primary_color else R.color.greyish
            )
        )
        binding.bottomConnector.setBackgroundColor(
            ContextCompat.getColor(
                binding.topConnector.context,
                if (!milestoneAdapterModel.isAccessible) R.color.greyish else R.color.task_item_primary_color
            )
        )
        binding.infoImageView.setOnClickListener(this)
    }
}
