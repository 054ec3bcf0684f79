/*
 * Holds a RecyclerView row that shows a section title. The private constructor makes create the
 * only way to build one, and setTitle writes the header text.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.ItemHeaderBinding

class SectionHeaderViewHolder private constructor(private val binding: ItemHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun setTitle(title: String?) {
        binding.headerText.text = title
    }

    companion object Factory {
        fun create(parent: ViewGroup): SectionHeaderViewHolder {
            // Inflated without a parent, so layout attributes on the header's root element are not
            // applied at creation.
            val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context))
            return SectionHeaderViewHolder(binding)
        }
    }
}
