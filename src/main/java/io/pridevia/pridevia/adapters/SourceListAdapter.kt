/*
 * Lists Provider entries with a single SourceViewHolder row type; the click listener given at
 * construction is handed to each holder when it is created, not on bind.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.adapter.SourceViewHolder
import io.pridevia.pridevia.model.Provider
import java.util.ArrayList

class SourceListAdapter(private val onClickItemListener: SourceViewHolder.SourceClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private enum class ViewType(val value: Int) {
		SOURCE(0)
	}

	private val sources = ArrayList<Provider>()

	fun setSources(sources: List<Provider>?) {
		this.sources.clear()
		// Replaces the contents in place; a null argument fails the cast and throws after the list
		// has already been cleared.
		this.sources.addAll(sources as Collection<Provider>)

		notifyDataSetChanged()
	}

	override fun getItemCount(): Int {
		return sources.size
	}

	override fun getItemViewType(position: Int): Int {
		return ViewType.SOURCE.value
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is SourceViewHolder) {
			val source = sources[position]
			holder.bind(source, position)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SourceViewHolder {
		return if (viewType == ViewType.SOURCE.value) {
			SourceViewHolder.create(parent, onClickItemListener)!!
		} else {
			SourceViewHolder.create(null, null)!!
		}
	}
}
