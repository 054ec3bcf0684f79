/*
 * Shows a list of process name labels and highlights the one at the selected index. selectedIndex
 * starts at 1, so the second entry looks selected until setSelectedIndex is called.
 * setSelectedIndex rebinds every row. A click reports the name and position to the optional
 * listener, but the adapter never changes the selection itself, so the listener has to call
 * setSelectedIndex to move the highlight. With no listener set, clicks do nothing.
 */
package io.pridevia.pridevia.loan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.binding.LoanProcessItemBinding
import android.widget.TextView

class ProcessAdapter(private val process: List<String>) : RecyclerView.Adapter<ProcessAdapter.ProcessViewHolder>() {

    /**
     * If the list has fewer than two entries, no row is highlighted at first.
     */
    private var selectedIndex: Int = 1

    class ProcessViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: String, position: Int, selectedIndex: Int, onClickListener: OnProcessClickListener?) {

            itemView.findViewById<TextView>(R.id.processName).text = item

            if (position == selectedIndex) {
                // mutate() makes the tint apply to this view's own drawable rather than to
                // drawable state shared with other rows.
                DrawableCompat.setTint(itemView.findViewById<TextView>(R.id.processName).background.mutate(), ContextCompat.getColor(itemView.context, R.color.colorPrimary))
                itemView.findViewById<TextView>(R.id.processName).setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            }
            else {
                // The background is reset first because a recycled holder may still carry the
                // primary-tinted drawable from when it showed the selected row.
                itemView.findViewById<TextView>(R.id.processName).setBackgroundResource(R.drawable.selector_rounded_textview)
                DrawableCompat.setTint(itemView.findViewById<TextView>(R.id.processName).background.mutate(), ContextCompat.getColor(itemView.context, R.color.white))
                itemView.findViewById<TextView>(R.id.processName).setTextColor(ContextCompat.getColor(itemView.context, R.color.black))
            }
            itemView.findViewById<TextView>(R.id.processName).setOnClickListener {
                onClickListener?.onProcessClicked(item, position)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProcessViewHolder {
        val binding = LoanProcessItemBinding.inflate(LayoutInflater.from(parent.context))
        return ProcessViewHolder(binding.root)
    }

    override fun getItemCount(): Int = process.size

    override fun onBindViewHolder(holder: ProcessViewHolder, position: Int) {
        // The listener is passed at bind time, so one set later only takes effect on rows bound
        // after that.
        holder.bind(process[position], position, selectedIndex, clickListener)
    }

    fun setSelectedIndex(newPos: Int) {
        this.selectedIndex = newPos
        notifyDataSetChanged()
    }

    private var clickListener: OnProcessClickListener? = null

    fun setClickListener(onClickItemListener: OnProcessClickListener) {
        this.clickListener = onClickItemListener
    }

    interface OnProcessClickListener {
        fun onProcessClicked(process: String, position: Int)
    }

}
