/*
 * Binds a section header row whose text view shows a date formatted by
 * DateFormats.formatRelativeDate with the row's context; a null date goes to the formatter
 * unchanged.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.ItemHeaderBinding
import io.pridevia.pridevia.presentation.utils.DateFormats
import org.joda.time.LocalDate

class HeaderViewHolder private constructor(private val binding:ItemHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): HeaderViewHolder {
            // Inflates without a parent view.
            val binding = ItemHeaderBinding.inflate(LayoutInflater.from(parent.context))
            return HeaderViewHolder(binding)
        }
    }

    fun bindDate(date:LocalDate?){
        binding.headerText.text = DateFormats.instance.formatRelativeDate(itemView.context,date)
    }

    }
