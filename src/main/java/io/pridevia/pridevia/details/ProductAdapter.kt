/*
 * Shows product groups as rows, each with a title and a nested list of programs. Every element of
 * the list is a pair: the title and the programs under it. When a user taps a program in the
 * nested ProgramAdapter, the holder receives the tap through OnProgramClickListener. The holder
 * then forwards the chosen program to the adapter-level ProgramSelectListener, which is set on the
 * holder at each bind.
 */
package io.pridevia.pridevia.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.colonialinternacional.R
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.api.model.pricing.Product
import io.pridevia.pridevia.binding.ProductQpItemBinding

/**
 * products must be non-null before the RecyclerView asks for the item count, because getItemCount
 * asserts it.
 */
class ProductAdapter(private var products : List<Pair<String,List<Product>>>?,
                     private var listener : ProductAdapter.ProgramSelectListener?) : RecyclerView.Adapter<ProductAdapter.ProductViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder{
        val root = ProductQpItemBinding.inflate(LayoutInflater.from(parent.context))
        return ProductViewHolder(root.root)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {

        val item = products?.get(position)
        // The adapter hands the listener to the holder on every bind, so a recycled holder always
        // reports to the current listener.
        listener?.apply {
            holder.setListener(this)
        }
        holder.bindProduct(item!!, position)
    }

    override fun getItemCount() = products!!.size


    class ProductViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), ProgramAdapter.OnProgramClickListener {

        private var listener: ProductAdapter.ProgramSelectListener? = null


        /**
         * If a group has no programs, it hides the nested list and shows the title in gray. If it
         * has programs, it builds a new ProgramAdapter for that group and sets this holder as its
         * click target.
         */
        fun bindProduct(item: Pair<String,List<Product>>, position: Int){

            itemView.findViewById<TextView>(ViewIds.productTitle).text = item.first
            val programs = item.second

            if(programs.isEmpty()){
                itemView.findViewById<RecyclerView>(ViewIds.programs).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.productTitle).setTextColor(itemView.context.getColor(R.color.gray_))
            } else {
                val adapter = ProgramAdapter(programs)
                adapter.setClickListener(this)

                itemView.findViewById<RecyclerView>(ViewIds.programs).apply {
                    layoutManager = LinearLayoutManager(itemView.context)
                    this.adapter = adapter
                }
            }

        }

        fun setListener(onClickListener : ProductAdapter.ProgramSelectListener){
            this.listener = onClickListener
        }

        /**
         * The program's position inside the nested list is dropped; only the Product reaches the
         * outer listener.
         */
        override fun onProgramClicked(program: Product, position: Int) {
            listener?.onProgramSelected(program)
        }
    }

    interface ProgramSelectListener{
        fun onProgramSelected(program : Product)
    }

    companion object ProductAdapterDefaults{
    }
}
