/*
 * Holds a large header row whose only content is a text line set by bind; the factory inflates its
 * layout, and a null text leaves the label empty.
 */
package io.pridevia.pridevia.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.HeaderBigBinding

class HeaderViewHolder private constructor(private val binding: HeaderBigBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(text: String?) {
        binding.headerTextView.text = text
    }

    companion object Factory {
        fun create(parent: ViewGroup): HeaderViewHolder {
            return HeaderViewHolder(HeaderBigBinding.inflate(LayoutInflater.from(parent.context)))
        }
    }

}
