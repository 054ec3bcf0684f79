package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.ViewItemHeaderBigBinding

/**
 * Header row that shows a single line of text.
 */
class HeaderViewHolder private constructor(private val binding: ViewItemHeaderBigBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * A null text leaves the header empty.
     */
    fun bind(text: String?) {
        binding.headerTextView.text = text
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(ViewItemHeaderBigBinding.inflate(LayoutInflater.from(parent.context)))
        }
    }

}
