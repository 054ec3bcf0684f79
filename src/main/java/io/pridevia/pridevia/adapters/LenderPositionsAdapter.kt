/*
 * Shows borrowers sorted by their details value and grouped under single-character letter headers,
 * and lets the user pick one. setUsers builds a flat list that mixes Char headers and Borrower
 * rows, and the runtime type of each item picks its view type. The row whose borrowerId matches
 * selectedId shows a check mark and ignores taps, while other rows report a tap to
 * itemClickListener.
 */
package io.pridevia.pridevia.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.binding.LenderPositionBinding
import io.pridevia.pridevia.binding.LenderPositionsLetterItemBinding
import io.pridevia.pridevia.model.Borrower
import java.util.Collections

class LenderPositionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemClickListener: OnItemClickListener? = null

    private val items = mutableListOf<Any>()

    /**
     * Compared with borrowerId only when a row is bound, so a change shows only on rows bound
     * afterwards.
     */
    var selectedId: String? = null

    companion object {
        private const val VIEW_TYPE_LETTER = 0
        private const val VIEW_TYPE_USER = 1
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is Char -> VIEW_TYPE_LETTER
        is Borrower -> VIEW_TYPE_USER
        else -> -1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Char -> (holder as LetterViewHolder).bindLetter(item)
            is Borrower -> (holder as PositionViewHolder).bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return with(LayoutInflater.from(parent.context)) {
            when (viewType) {
                VIEW_TYPE_LETTER -> LetterViewHolder(LenderPositionsLetterItemBinding.inflate(this))
                else -> PositionViewHolder(LenderPositionBinding.inflate(this))
            }
        }
    }

    fun setUsers(users: List<Borrower>) {
        items.clear()
        // Sorts the caller's list in place, so that list must be mutable. The order is plain
        // String comparison of the details value, so empty values come first.
        Collections.sort(users, UserNameComparator)
        // The zero character means no header has been emitted yet. Example: values Alex, Ana, Bo
        // give the items 'A', Alex, Ana, 'B', Bo. A borrower with an empty value gets no header
        // and is listed under the previous header, or before any header.
        var letter: Char = 0.toChar()
        users.forEach {
            // A letter header is inserted whenever the first character changes
            if (it.getDetailsValue().isNotEmpty() && (letter.toInt() == 0 || letter != it.getDetailsValue()[0])) {
                letter = it.getDetailsValue()[0]
                items.add(letter)
            }
            items.add(it)
        }
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(borrower: Borrower)
    }

    private object UserNameComparator : Comparator<Borrower> {
        override fun compare(o1: Borrower, o2: Borrower): Int =
            o1.getDetailsValue().compareTo(o2.getDetailsValue())
    }

    class LetterViewHolder(private val binding: LenderPositionsLetterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindLetter(letter: Char) {
            binding.lenderPositionsLetterItemTextView.text = letter.toString()
        }
    }

    inner class PositionViewHolder(private val binding: LenderPositionBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindItem(item: Borrower) {
            binding.positionTextView.text = item.getDetailsValue()
            binding.titleTextView.text = if (item.details != null) item.details!!.title else ""
            binding.nameTextView.text = item.borrowerName

            val isSelected = item.borrowerId == selectedId
            binding.checkedImageView.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            itemView.setOnClickListener {
                // isSelected is captured at bind time, so a tap on the row shown as selected does
                // nothing.
                itemClickListener?.takeIf { !isSelected }?.onItemClick(item)
            }
        }
    }
}
