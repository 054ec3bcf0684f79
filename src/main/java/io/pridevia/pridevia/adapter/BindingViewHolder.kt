/*
 * Wraps an EmptyMilestoneItemBinding's root view as a RecyclerView row that binds no data.
 */
package io.pridevia.pridevia.adapter

import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.EmptyMilestoneItemBinding

internal class BindingViewHolder(
    bind: EmptyMilestoneItemBinding
) : RecyclerView.ViewHolder(bind.root)
