/*
 * Shows a chain of tasks and marks each row relative to one selected index. Rows before it, the
 * row itself and rows after it get different ChainState values passed to TaskInChainViewHolder.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.adapter.TaskInChainViewHolder
import io.pridevia.pridevia.domain.task.Task
import java.util.ArrayList

class ProgressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private var items: List<Task?> = ArrayList()
	private var selectedPosition = 0

	fun setItems(items: List<Task?>?, selectedPosition: Int) {
		// Copies the list; a null list throws here, while a null element throws only when its row
		// is bound.
		this.items = ArrayList(items!!)
		this.selectedPosition = selectedPosition

		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return items.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val item = items[position]
		// With selectedPosition 2, rows 0 and 1 are BEFORE_CURRENT, row 2 is CURRENT and rows 3
		// onward are NEXT.
		val state = when {
			position == selectedPosition -> {
				TaskInChainViewHolder.ChainState.CURRENT
			}
			position > selectedPosition -> {
				TaskInChainViewHolder.ChainState.NEXT
			}
			else -> {
				TaskInChainViewHolder.ChainState.BEFORE_CURRENT
			}
		}

		(holder as TaskInChainViewHolder).bind(item!!, position, state)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return TaskInChainViewHolder.Factory.create(parent)
	}
}
