/*
 * Lists users as task contact rows. Each row is created with the shared click listener and bound
 * with its user, its position and the footer flag last given to setItems.
 */
package io.pridevia.pridevia.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.adapter.TaskContactViewHolder
import io.pridevia.pridevia.domain.entities.user.User

class FeedAdapter(
        private val onClickItemListener_: ContactAdapter.OnContactClickListener
): RecyclerView.Adapter<TaskContactViewHolder>(){


    private var items: MutableList<User> = ArrayList()
    private var showFooter:Boolean = false

    fun setItems(list: List<User>?, showFooter:Boolean) {
        // Copies the list, so later changes to the caller's list do not show here; a null list
        // throws.
        items = ArrayList(list!!)
        notifyDataSetChanged()
        this.showFooter = showFooter
    }

override fun getItemCount(): Int {
    return items.size
}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TaskContactViewHolder {
        return TaskContactViewHolder.create(parent,onClickItemListener_)
    }

    override fun onBindViewHolder(holder: TaskContactViewHolder, position: Int) {
        // Every row gets the same showFooter value.
        holder.bind(items[position], position, showFooter)
    }
}
