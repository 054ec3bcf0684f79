/*
 * Renders a flat list of estimate details, one row per entry, and puts each detail's description
 * and amount into the key and value columns of the two-column layout. DetailSectionAdapter uses it
 * as the nested adapter when section details are hidden.
 */
package io.pridevia.pridevia.details

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.recyclerview.widget.RecyclerView
import io.pridevia.pridevia.ViewIds
import io.pridevia.pridevia.api.model.pricing.EstimateDetail
import io.pridevia.pridevia.binding.ViewDetailsTwoColumnsBinding

class DetailsAdapter(private val details : List<EstimateDetail>,
                     @StyleRes private val keyTextAppearance : Int,
                     @StyleRes private val valueTextAppearance : Int): RecyclerView.Adapter<DetailsAdapter.DetailViewHolder>()  {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder{
        val root = ViewDetailsTwoColumnsBinding.inflate(LayoutInflater.from(parent.context)).root
        return DetailViewHolder(root)
    }

    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Scans the full list and binds only the element at the requested index; for a list of
        // three, position 0 binds the first detail and skips the rest.
        details.forEachIndexed { index, detail ->
            if(index == position)
                holder.bindDetail(detail.description, detail.amount, keyTextAppearance, valueTextAppearance)
        }
    }

    override fun getItemCount() = details.size


     class DetailViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        /**
         * Both strings are nullable and are assigned as given. After setting the text, it applies
         * the key style to the left column and the value style to the right column.
         */
        fun bindDetail(itemKey : String?, itemValue: String?,
                       @StyleRes keyTextAppearance: Int,
                       @StyleRes valueTextAppearance : Int){
            itemView.findViewById<TextView>(ViewIds.detailKey).text = itemKey
            itemView.findViewById<TextView>(ViewIds.detailValue).text =itemValue
            itemView.findViewById<TextView>(ViewIds.detailKey).setTextAppearance(keyTextAppearance)
            itemView.findViewById<TextView>(ViewIds.detailValue).setTextAppearance(valueTextAppearance)
        }
    }
}
