/*
 * Shows a list of Product pricing entries in a RecyclerView, with one extra leading row that
 * carries no product data. onBindViewHolder shifts each adapter position back by one to find its
 * product, passes the adapter's click listener to the holder, then fills the text fields. A tap on
 * a row's open control reports the product and its adapter position. setClickListener must be
 * called before any product row is bound, because binding asserts the listener is non-null.
 */
package io.pridevia.pridevia.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.api.model.pricing.Product
import io.pridevia.pridevia.binding.ProgramItemBinding
import android.widget.TextView

class ProgramAdapter(private val programs: List<Product>): RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder>() {

    private var clickListener: OnProgramClickListener? = null

    interface OnProgramClickListener {
        fun onProgramClicked(product: Product, position: Int)
    }

    class ProgramViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var listener: OnProgramClickListener? = null

        fun bind(item: Product, position: Int) {

            itemView.findViewById<TextView>(R.id.payment).text = "$${item.totalPayment}"

            itemView.findViewById<TextView>(R.id.rate).text = "${item.rate}%"

            itemView.findViewById<TextView>(R.id.apr).text = "${item.apr}%"

            itemView.findViewById<TextView>(R.id.fees).text = "$${item.closingCost}"

            itemView.findViewById<TextView>(R.id.points).text = item.points

            itemView.findViewById<View>(R.id.openProgram).setOnClickListener {
                // The position reported is the adapter position, so the product's index in the
                // list is position - 1.
                listener?.onProgramClicked(item, position)
            }
        }

        /**
         * The header row only gets a gray background and a hidden open control; its text fields
         * are not filled.
         */
        fun showPlaceholder() {
            itemView.setBackgroundColor(itemView.context.resources.getColor(R.color.gray_))
            itemView.findViewById<View>(R.id.openProgram).visibility = View.INVISIBLE
        }

        fun setListener(onClickListener: OnProgramClickListener) {
            this.listener = onClickListener
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramViewHolder {
        val binding = ProgramItemBinding.inflate(LayoutInflater.from(parent.context))
        return ProgramViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: ProgramViewHolder, position: Int) {
        // Row 0 is shown as a header without program data
        if (position == 0)
            holder.showPlaceholder()
        else {
            // Adapter position 1 maps to programs[0], position 2 to programs[1], and so on.
            val program = programs[position - 1]
            // The listener is copied into the holder at bind time, so a listener set later only
            // reaches rows bound after that.
            holder.setListener(clickListener!!)
            holder.bind(program, position)
        }
    }

    /**
     * Three products give four rows: the header plus three. An empty list gives zero rows, so the
     * header never appears alone.
     */
    override fun getItemCount(): Int = if (programs.isEmpty()) 0 else programs.size + 1

    fun setClickListener(onClickListener: OnProgramClickListener){
        this.clickListener = onClickListener
    }

}
