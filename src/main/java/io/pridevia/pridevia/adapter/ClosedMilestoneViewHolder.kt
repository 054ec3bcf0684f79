/*
 * Shows a closed milestone row in a RecyclerView. bind fills the completion text from the
 * milestone's due date and registers the holder as click handler for the milestone layout. A click
 * on that layout is forwarded to whatever listener was last passed to setListener.
 */
package io.pridevia.pridevia.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.adapters.TaskListAdapter
import io.pridevia.pridevia.binding.ClosedMilestoneItemBinding
import io.pridevia.pridevia.presentation.utils.DateFormats

class ClosedMilestoneViewHolder(private val binding: ClosedMilestoneItemBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener {

    interface ClosedMilestoneClickListener {
        fun onMilestoneClick()
    }

    /**
     * Stays null until setListener is called, so clicks that arrive before then, or after it is
     * cleared with null, are dropped.
     */
    private var listener: ClosedMilestoneClickListener? = null

    fun bind(closedMilestoneDescription: TaskListAdapter.ClosedMilestoneDescription) {
        // The completed text is only written when dueDate is non-null; otherwise it is cleared.
        binding.completedTextView.text = ""
        closedMilestoneDescription.dueDate?.apply {
            binding.completedTextView.text = binding.completedTextView.context.getString(R.string.completed_with_date, DateFormats.instance.formatFeedDate(this))
        }

        binding.currentMilestoneLayout.setOnClickListener(this)
    }

    fun dispatchClick() {
        listener?.onMilestoneClick()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.currentMilestoneLayout -> dispatchClick()
        }
    }

    fun setListener(listener: ClosedMilestoneClickListener?) {
        this.listener = listener
    }

}
