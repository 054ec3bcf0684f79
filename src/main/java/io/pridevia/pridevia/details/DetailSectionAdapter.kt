/*
 * Lays out a list of estimate items as rows that use one shared two-column layout. The adapter
 * binds each item, and the hideDetails flag picks one of two modes. In one mode the row shows the
 * item's own name and value as text. In the other mode it hides that text and shows a nested list
 * of the item's data, which a DetailsAdapter renders. The adapter passes the two text-appearance
 * style resources down unchanged to every row and nested row.
 */
package io.pridevia.pridevia.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.api.model.pricing.EstimateItem
import io.pridevia.pridevia.binding.ViewDetailsTwoColumnsBinding

/**
 * hideDetails is fixed when the adapter is built, so every row in one adapter takes the same
 * branch in bindSection.
 */
class DetailSectionAdapter(private val sections : List<EstimateItem>,
                           @StyleRes private val keyTextAppearance : Int,
                           @StyleRes private val valueTextAppearance : Int, private val hideDetails: Boolean): RecyclerView.Adapter<DetailSectionAdapter.DetailSectionViewHolder>()  {

    /**
     * Optional listener; onBindViewHolder passes it to the holder only when it is non-null.
     */
    private var detailsAdapter : DetailSectionClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailSectionViewHolder{
        val root = ViewDetailsTwoColumnsBinding.inflate(LayoutInflater.from(parent.context)).root
        return DetailSectionViewHolder(root)
    }

    override fun onBindViewHolder(holder: DetailSectionViewHolder, position: Int) {
        // Walks the whole list and binds only the entry whose index matches, so position 2 in a
        // five-item list binds just the third item, and the other four iterations do nothing.
        sections.forEachIndexed { index, detail ->
            if(index == position) {
                detailsAdapter?.apply {
                    holder.setOnClickListener(this)
                }
                holder.bindSection(detail, keyTextAppearance, valueTextAppearance, hideDetails)
            }
        }
    }

    override fun getItemCount() = sections.size


    class DetailSectionViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {


        fun setOnClickListener(onClickListener : DetailSectionClickListener){


        }

        /**
         * With hideDetails false, it fills the key and value text and applies both styles. With
         * hideDetails true, it hides that text and shows the nested fee list instead.
         */
        fun bindSection(itemKey : EstimateItem,
                       @StyleRes keyTextAppearance: Int,
                       @StyleRes valueTextAppearance : Int,
                        hideDetails : Boolean){
            if(!hideDetails) {
                itemView.findViewById<TextView>(ViewIds.detailKey).text = itemKey.name
                itemView.findViewById<TextView>(ViewIds.detailValue).text = itemKey.value
                itemView.findViewById<TextView>(ViewIds.detailKey).setTextAppearance(keyTextAppearance)
                itemView.findViewById<TextView>(ViewIds.detailValue).setTextAppearance(valueTextAppearance)
            } else {
                itemView.findViewById<TextView>(ViewIds.detailKey).visibility = View.GONE
                itemView.findViewById<TextView>(ViewIds.detailValue).visibility = View.GONE
                // The nested list appears only when data is non-null; a row whose item has null
                // data hides the nested list entirely.
                itemKey.data?.apply {
                    val adapter = DetailsAdapter(this, keyTextAppearance, valueTextAppearance)
                    itemView.findViewById<RecyclerView>(ViewIds.recyclerFees).apply {
                        visibility = View.VISIBLE
                        // Each bind creates a new layout manager and a new DetailsAdapter for the
                        // nested list, using the same key and value styles.
                        layoutManager = LinearLayoutManager(itemView.context)
                        this.adapter= adapter
                    }
                }?:run{
                    itemView.findViewById<RecyclerView>(ViewIds.recyclerFees).visibility = View.GONE
                }
            }
        }
    }

    interface DetailSectionClickListener{

    }
}
