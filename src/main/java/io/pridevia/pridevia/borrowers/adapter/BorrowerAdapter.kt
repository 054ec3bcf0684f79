/*
 * Shows up to three borrowers as small tiles: the first two slots hold a borrower's initials and
 * the third holds a "+N" count. onBindViewHolder passes the adapter's listener into each holder,
 * and then bind wires the tile's tap to it. A tap on an initials tile reports a one-item list with
 * that borrower. A tap on the third tile reports the whole list, so the receiver can tell the
 * cases apart by position. setClickListener has to be called before the first bind.
 */
package io.pridevia.pridevia.borrowers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.binding.BorrowerBookBusinessItemBinding
import io.pridevia.pridevia.domain.entities.user.User

class BorrowerAdapter(
    private val borrowers: List<User>
) : RecyclerView.Adapter<BorrowerAdapter.ViewHolder>() {

    interface OnBorrowersClickListener {
        fun onBorrowersClick(borrowers: List<User>, position: Int)
    }

    private var clickListener: OnBorrowersClickListener? = null
    /**
     * Caps the row at three tiles; getItemCount returns the smaller of this and the list size,
     * e.g. 5 borrowers give 3 and 2 borrowers give 2.
     */
    private val maxVisibleCount = 3

    override fun getItemCount(): Int {
        return if (borrowers.size > maxVisibleCount) {
            maxVisibleCount
        } else {
            borrowers.size
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = BorrowerBookBusinessItemBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding.root)
    }

    fun setClickListener(onClickListener: OnBorrowersClickListener) {
        clickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = borrowers[position]
        // The non-null assertion throws if setClickListener was not called before binding.
        holder.setClickListener(clickListener!!)
        holder.bind(item, position, borrowers)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var clickListener: OnBorrowersClickListener? = null

        fun bind(item: User, position: Int, borrowers: List<User>) {
            // The third slot stands for the remaining borrowers
            if (position == 2) {
                // Counts every borrower from index 2 onward, e.g. 5 borrowers show "+3".
                val count = "+" + (borrowers.size - 2).toString()
                itemView.findViewById<TextView>(ViewIds.name).text = count
            } else {
                // Takes the first character of the first name and of the last name; a null or
                // empty name adds nothing, so a user with neither gets empty text.
                val avatarLetters = item.firstName?.firstOrNull()?.toString().orEmpty() +
                        item.lastName?.firstOrNull()?.toString().orEmpty()
                itemView.findViewById<TextView>(ViewIds.name).text = avatarLetters
            }

            // A new listener is set on every bind and captures this bind's item and position, so a
            // recycled view reports its current slot.
            itemView.findViewById<View>(ViewIds.view).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    if (position == 2) {
                        clickListener?.onBorrowersClick(borrowers, position)
                    } else {
                        clickListener?.onBorrowersClick(listOf(item), position)
                    }
                }
            })
        }

        fun setClickListener(onClickListener: OnBorrowersClickListener) {
            clickListener = onClickListener
        }
    }
}
